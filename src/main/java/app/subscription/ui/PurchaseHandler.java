/*
 * A purchase update listener wired to SubscriptionFragment.handlePurchase. Only updates with
 * response code 0 and a non-null list get through.
 */
package app.subscription.ui;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Passes the first purchase of a successful update to the fragment's purchase handler.
 */
public final class PurchaseHandler implements PurchasesUpdatedListener {
    public final SubscriptionFragment fragment;

    public PurchaseHandler(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            return;
        }
        // The break after the first call means only the first purchase is handled. Later purchases
        // in the same update are ignored, and an empty list does nothing.
        for (Purchase purchase : purchases) {
            SubscriptionFragment.handlePurchase(this.fragment, purchase);
            break;
        }
    }
}
