/*
 * Reacts to the one-time plan box gaining or losing focus, such as during key navigation. On both
 * events it records the premium plan on the activity, returns the subscription box to normal scale
 * and shows the purchase label. Only on gaining focus does it rebuild termsHtml from the one-time
 * conditions link. In that case it also moves the selected state to this box and enlarges this box
 * to 1.07 scale.
 */
package com.dorvobex.dns.safe.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.dns.safe.R;

import ui.ViewScaler;

public final class PremiumPlanFocusListener implements View.OnFocusChangeListener {

    public final RelativeLayout subscribeLayout;
    public final RelativeLayout planLayout;
    public final TextView buttonText;
    public final PremiumDNSActivity activity;
    public PremiumPlanFocusListener(RelativeLayout subscribeLayout, RelativeLayout planLayout, TextView buttonText, PremiumDNSActivity activity) {
        super();
        this.activity = activity;
        this.subscribeLayout = subscribeLayout;
        this.buttonText = buttonText;
        this.planLayout = planLayout;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // These steps also run when focus leaves the box, so the plan then still reads as premium
        // until another listener changes it.
        activity.selectedPlan = activity.context.getResources().getString(R.string.str_premium);
        ViewScaler.animateScaleX(this.subscribeLayout, 1.0f);
        ViewScaler.animateScaleY(this.subscribeLayout, 1.0f);
        buttonText.setText(activity.getString(R.string.str_puchase_now));
        if (hasFocus) {
            activity.termsHtml = activity.context.getResources().getString(R.string.please_read_our_terms_and_conditions) + " <a href=" + activity.remoteConfig.oneTimeCostConditions + ">Terms & Conditions</a>";
            this.subscribeLayout.setSelected(false);
            ViewScaler.animateScaleX(v, 1.07f);
            ViewScaler.animateScaleY(v, 1.07f);
            this.planLayout.setSelected(true);
        }
    }
}
