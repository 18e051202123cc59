package com.dorvobex.dns.safe.views;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Sets the view's width to the animator's current value (the left menu's width animation).
 */
public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ViewUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
        view.requestLayout();
    }
}
