/*
 * Focus listener whose callback does nothing, plus static helpers that animate a view's horizontal
 * or vertical scale from its current value to a target over 150 ms.
 */
package ui;

import android.animation.ObjectAnimator;
import android.view.View;

public final class ViewScaler implements View.OnFocusChangeListener {
    public static float currentScale = 1.0f;

    public static void animateScaleX(View view, float scale) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "scaleX", scale);
        oa.setDuration(150);
        oa.start();
    }

    public static void animateScaleY(View view, float scale) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "scaleY", scale);
        oa.setDuration(150);
        oa.start();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
