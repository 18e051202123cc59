/*
 * Receives terms checkbox changes and does nothing with them; the plans dialog reads the box's
 * state directly on each button press.
 */
package com.dorvobex.dns.safe.activity;

import android.widget.CompoundButton;

public final class TermsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public TermsCheckListener() {
        super();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
