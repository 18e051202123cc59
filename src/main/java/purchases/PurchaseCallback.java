// Own restore-query callback (PremiumDNSActivity, in-app).
package purchases;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import app.billing.PremiumInAppNoPurchaseMessage;
import app.billing.PremiumRestoreListener;
import app.billing.PremiumRestoreSuccessMessage;
import callbacks.PurchasesCallbackAdapter;

/**
 * Does the same hand-off as RestoreCallback, but with the premium in-app success and no-purchase
 * messages, both bound to one PremiumRestoreListener.
 */
public final class PurchaseCallback implements PurchasesResponseListener {
    public final PremiumRestoreListener listener;

    public PurchaseCallback(PremiumRestoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Only the purchase list is passed on, together with both messages; the billing result
        // goes no further than this method.
        PurchasesCallbackAdapter.restore(list, new PremiumRestoreSuccessMessage(listener),
                new PremiumInAppNoPurchaseMessage(listener));
    }
}
