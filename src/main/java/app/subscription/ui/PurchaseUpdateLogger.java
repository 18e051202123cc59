/*
 * Logs how many purchases an update carried, under the fragment's tag, whatever the response code.
 * It behaves the same as PurchaseUpdateListener and processes no purchase.
 */
package app.subscription.ui;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Logs the number of updated purchases.
 */
public final class PurchaseUpdateLogger implements PurchasesUpdatedListener {
    public final SubscriptionFragment fragment;

    public PurchaseUpdateLogger(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Null lists are skipped; three updated purchases log "onPurchasesUpdated: 3".
        if (purchases != null) {
            Log.e(this.fragment.tag, "onPurchasesUpdated: " + purchases.size());
        }
    }
}
