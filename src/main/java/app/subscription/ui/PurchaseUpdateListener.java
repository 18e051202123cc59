/*
 * A purchase update listener that writes the number of updated purchases to the error log under
 * the fragment's tag. It ignores the response code and does not process any purchase.
 */
package app.subscription.ui;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Logs purchase updates.
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final SubscriptionFragment fragment;

    public PurchaseUpdateListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null list logs nothing. An empty list logs "onPurchasesUpdated: 0", even on a failed
        // result.
        if (purchases != null) {
            Log.e(this.fragment.tag, "onPurchasesUpdated: " + purchases.size());
        }
    }
}
