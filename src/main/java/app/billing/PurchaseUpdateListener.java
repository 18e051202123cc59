/*
 * Purchase-update listener for MainActivity. When the code is 0 (OK) and a list is present, it
 * passes the first purchase to MainActivity.handlePurchase, and any further purchases in the same
 * update are skipped. An empty list or a failed result does nothing.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dorvobex.dns.safe.activity.MainActivity;

import java.util.List;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final MainActivity activity;

    public PurchaseUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            // only the first purchase is handled
            for (Purchase purchase : list) {
                MainActivity.handlePurchase(activity, purchase);
                break;
            }
        }
    }
}
