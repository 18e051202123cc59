package com.dorvobex.dns.safe.activity;

import android.view.View;

import ui.ViewScaler;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus enlarges the view to 1.12 times its size, and losing focus restores it to
        // 1.0. The shared ViewScaler.currentScale is overwritten on every change.
        if (hasFocus) {
            ViewScaler.currentScale = 1.12f;
            ViewScaler.animateScaleX(view, 1.12f);
            ViewScaler.animateScaleY(view, ViewScaler.currentScale);
            return;
        }
        ViewScaler.currentScale = 1.0f;
        ViewScaler.animateScaleX(view, 1.0f);
        ViewScaler.animateScaleY(view, ViewScaler.currentScale);
    }
}
