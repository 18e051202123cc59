// Own restore-query callback (SubscriptionFragment, subscriptions).
package callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import app.subscription.ui.RestorePurchasesListener;

/**
 * Restore-query callback bound to one subscription-UI listener; each response is handed to the
 * shared restore step with that listener's notices.
 */
public final class BillingCallbackAdapter implements PurchasesResponseListener {
    public final RestorePurchasesListener listener;

    public BillingCallbackAdapter(int mode, RestorePurchasesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // The "One" notice pair is used; a stored PURCHASED purchase posts the success notice,
        // anything else the no-purchase notice.
        PurchasesCallbackAdapter.restore(list, new RestorePurchasesListener.RestoreSuccessNoticeOne(listener),
                new RestorePurchasesListener.NoPurchaseNoticeOne(listener));
    }
}
