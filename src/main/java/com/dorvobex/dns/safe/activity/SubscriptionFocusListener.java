/*
 * Reacts to the subscription box gaining or losing focus, such as during key navigation. On both
 * events it records the subscription plan, returns the one-time box to normal scale and shows the
 * subscribe label. Only on gaining focus does it rebuild termsHtml with the subscription
 * conditions link. In that case it also moves the selected state to this box and enlarges the box
 * to 1.07 scale.
 */
package com.dorvobex.dns.safe.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.dns.safe.R;

import ui.ViewScaler;

public final class SubscriptionFocusListener implements View.OnFocusChangeListener {

    public final RelativeLayout planLayout;
    public final TextView buttonText;
    public final RelativeLayout subscribeLayout;
    public final PremiumDNSActivity activity;

    public SubscriptionFocusListener(RelativeLayout planLayout, RelativeLayout subscribeLayout, TextView buttonText, PremiumDNSActivity activity) {
        super();
        this.activity = activity;
        this.planLayout = planLayout;
        this.buttonText = buttonText;
        this.subscribeLayout = subscribeLayout;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // These steps also run when focus leaves the box, so the plan then still reads as
        // subscription until another listener changes it.
        activity.selectedPlan = activity.context.getResources().getString(R.string.str_subscription);
        ViewScaler.animateScaleX(this.planLayout, 1.0f);
        ViewScaler.animateScaleY(this.planLayout, 1.0f);
        buttonText.setText(activity.getString(R.string.str_subscribe_now));
        if (hasFocus) {
            activity.termsHtml = activity.context.getResources().getString(R.string.please_read_our_terms_and_conditions) + " <a href=" + activity.remoteConfig.subscriptionConditions + ">Terms & Conditions</a>";
            this.planLayout.setSelected(false);
            ViewScaler.animateScaleX(v, 1.07f);
            ViewScaler.animateScaleY(v, 1.07f);
            this.subscribeLayout.setSelected(true);
        }
    }
}
