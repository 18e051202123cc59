/*
 * Purchases-updated listener for the premium screen. It only logs the purchase list at error level
 * under the activity's logTag2. It never inspects the billing result, and a null list logs
 * nothing.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dorvobex.dns.safe.activity.PremiumDNSActivity;

import java.util.List;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class PremiumPurchaseLogger implements PurchasesUpdatedListener {
    public final PremiumDNSActivity activity;

    public PremiumPurchaseLogger(PremiumDNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (list != null) {
            Log.e(activity.logTag2, "onPurchasesUpdated: " + list);
        }
    }
}
