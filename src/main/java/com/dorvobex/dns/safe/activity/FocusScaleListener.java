package com.dorvobex.dns.safe.activity;

import android.view.View;

import utils.ScaleUtils;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus enlarges the view to 1.12 times its size, and losing focus restores it to
        // 1.0. The shared ScaleUtils.scale is overwritten on every change.
        if (hasFocus) {
            ScaleUtils.scale = 1.12f;
            ScaleUtils.setScale(view, 1.12f);
            ScaleUtils.applyScale(view, ScaleUtils.scale);
            return;
        }
        ScaleUtils.scale = 1.0f;
        ScaleUtils.setScale(view, 1.0f);
        ScaleUtils.applyScale(view, ScaleUtils.scale);
    }
}
