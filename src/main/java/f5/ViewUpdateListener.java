package f5;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Sets the view's width to the animator's current value (the left menu's width animation);
 * the int is the decompiled lambda's selector and carries no behaviour.
 */
public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ViewUpdateListener(int kind, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
        view.requestLayout();
    }
}
