/*
 * A billing connection listener that only logs. The setup response code goes to the error log
 * under the fragment's tag, and a disconnect is ignored without any retry.
 */
package app.subscription.ui;

import android.util.Log;

import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.BillingClientStateListener;

/**
 * Logs the response code of the billing setup.
 */
public final class BillingSetupLogger implements BillingClientStateListener {
    public final SubscriptionFragment fragment;

    public BillingSetupLogger(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Logged at error level whatever the outcome, for example "onBillingSetupFinished: 0" on
        // success.
        Log.e(this.fragment.tag, "onBillingSetupFinished: " + billingResult.getResponseCode());
    }

    @Override
    public final void onBillingServiceDisconnected() { }
}
