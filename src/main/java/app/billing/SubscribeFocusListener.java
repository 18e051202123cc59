/*
 * Focus handler for the subscription option, matching the one-time purchase handler. Every focus
 * change, loss included, records the subscription plan name, returns the other option to scale 1.0
 * and resets the hint label. Gaining focus also builds the terms HTML linking to the subscription
 * conditions, deselects the other option, enlarges this view to 1.07 and marks its layout
 * selected.
 */
package app.billing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.dns.safe.activity.MainActivity;

import np.NPFog;
import ui.ViewScaler;

public final class SubscribeFocusListener implements View.OnFocusChangeListener {
    public final RelativeLayout optionLayout;
    public final RelativeLayout selectedLayout;
    public final TextView hintLabel;
    public final MainActivity activity;

    public SubscribeFocusListener(RelativeLayout optionLayout, RelativeLayout selectedLayout, TextView hintLabel, MainActivity activity) {
        this.activity = activity;
        this.optionLayout = optionLayout;
        this.hintLabel = hintLabel;
        this.selectedLayout = selectedLayout;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Set before the focus check, so losing focus also overwrites the plan name.
        activity.planName = activity.self.getResources().getString(NPFog.d(2092943395));
        ViewScaler.animateScaleX(optionLayout, 1.0F);
        ViewScaler.animateScaleY(optionLayout, 1.0F);
        hintLabel.setText(activity.getString(NPFog.d(2092943394)));
        if (hasFocus) {
            activity.termsHtml = activity.self.getResources().getString(NPFog.d(2092943772)) + " " + "<a href=" + activity.appState.subscriptionConditions + ">Terms & Conditions</a>";
            optionLayout.setSelected(false);
            ViewScaler.animateScaleX(v, 1.07F);
            ViewScaler.animateScaleY(v, 1.07F);
            selectedLayout.setSelected(true);
        }
    }
}
