// Own restore-query callback (PremiumDNSActivity, subscriptions).
package callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import app.billing.PremiumNoPurchaseMessage;
import app.billing.PremiumRestoreListener;
import app.billing.PremiumRestoreSuccessMessage;

/**
 * Restore-query callback bound to one premium restore listener; each response goes to the shared
 * restore step with premium notices.
 */
public final class PremiumPurchasesCallbackAdapter implements PurchasesResponseListener {
    public final PremiumRestoreListener listener;

    public PremiumPurchasesCallbackAdapter(int mode, PremiumRestoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // A stored PURCHASED purchase posts PremiumRestoreSuccessMessage; a null or empty list, or
        // one without a PURCHASED entry, posts PremiumNoPurchaseMessage.
        PurchasesCallbackAdapter.restore(list, new PremiumRestoreSuccessMessage(listener),
                new PremiumNoPurchaseMessage(listener));
    }
}
