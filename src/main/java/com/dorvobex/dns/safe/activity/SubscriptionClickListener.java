/*
 * Handles a click on the subscription box of the plans dialog. It always records the subscription
 * plan on the activity, shows the subscribe label and returns the one-time box to normal scale.
 * Only when the subscription box was not already selected does it rebuild termsHtml from a
 * resource string and the subscription conditions link. In that case it also moves the selected
 * state from the one-time box to this box and enlarges the clicked view to 1.07 scale.
 */
package com.dorvobex.dns.safe.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.dns.safe.R;

import np.NPFog;

import ui.ViewScaler;

public final class SubscriptionClickListener implements View.OnClickListener {

    public final TextView buttonText;
    public final RelativeLayout planLayout;
    public final RelativeLayout subscribeLayout;
    public final PremiumDNSActivity activity;

    public SubscriptionClickListener(RelativeLayout planLayout, RelativeLayout subscribeLayout, TextView buttonText, PremiumDNSActivity activity) {
        super();
        this.activity = activity;
        this.buttonText = buttonText;
        this.planLayout = planLayout;
        this.subscribeLayout = subscribeLayout;
    }

    @Override
    public final void onClick(View v) {
        activity.selectedPlan = activity.context.getResources().getString(R.string.str_subscription);
        buttonText.setText(R.string.str_subscribe_now);
        ViewScaler.animateScaleX(this.planLayout, 1.0f);
        ViewScaler.animateScaleY(this.planLayout, 1.0f);
        // Clicking a box that is already selected changes nothing beyond the three steps above.
        if (!this.subscribeLayout.isSelected()) {
            activity.termsHtml = activity.context.getResources().getString(NPFog.d(2092943772)) + " <a href=" + activity.remoteConfig.subscriptionConditions + ">Terms & Conditions</a>";
            this.planLayout.setSelected(false);
            ViewScaler.animateScaleX(v, 1.07f);
            ViewScaler.animateScaleY(v, 1.07f);
            this.subscribeLayout.setSelected(true);
        }
    }
}
