// Own restore-query callback (MainActivity, subscriptions).
package purchases;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import app.billing.NoPurchaseMessage;
import app.billing.RestorePurchasesListener;
import app.billing.RestoreSuccessMessage;
import callbacks.PurchasesCallbackAdapter;

/**
 * Subscription counterpart of PurchaseCallback: the same hand-off with the subscription restore
 * messages, both bound to one RestorePurchasesListener.
 */
public final class RestoreCallback implements PurchasesResponseListener {
    public final RestorePurchasesListener listener;

    public RestoreCallback(RestorePurchasesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // The purchase list goes on unchanged; the billing result is not passed to
        // PurchasesCallbackAdapter.restore.
        PurchasesCallbackAdapter.restore(list, new RestoreSuccessMessage(listener), new NoPurchaseMessage(listener));
    }
}
