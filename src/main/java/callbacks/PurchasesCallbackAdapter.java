// Own restore-query callback (MainActivity and SubscriptionFragment, in-app); restore() is the shared step of all five.
package callbacks;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.dorvobex.dns.safe.app.MyApplication;

import java.util.List;

import app.billing.InAppNoPurchaseMessage;
import app.billing.RestorePurchasesListener;
import app.billing.InAppRestoreSuccessMessage;
import json.JsonMapper;
import model.PurchaseRecord;

/**
 * The constructor picks the notice pair by listener type; each query response then hands the list
 * and both notices to restore.
 */
public final class PurchasesCallbackAdapter implements PurchasesResponseListener {
    public final Runnable restored;
    public final Runnable noPurchase;

    /**
     * An app.billing listener gets the in-app success and no-purchase messages.
     */
    public PurchasesCallbackAdapter(int mode, RestorePurchasesListener listener) {
        this.restored = new InAppRestoreSuccessMessage(listener);
        this.noPurchase = new InAppNoPurchaseMessage(listener);
    }

    /**
     * A subscription-UI listener gets that listener's nested "Two" notices.
     */
    public PurchasesCallbackAdapter(int mode, app.subscription.ui.RestorePurchasesListener listener) {
        this.restored = new app.subscription.ui.RestorePurchasesListener.RestoreSuccessNoticeTwo(listener);
        this.noPurchase = new app.subscription.ui.RestorePurchasesListener.NoPurchaseNoticeTwo(listener);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // The billing result is not read; the outcome depends only on the purchase list.
        restore(list, restored, noPurchase);
    }

    /**
     * Stores the first PURCHASED purchase as the PurchaseRecord JSON, as handlePurchase does, and
     * posts the restored notice on the main thread; with none, posts the no-purchase notice.
     */
    public static void restore(List<Purchase> list, Runnable restored, Runnable noPurchase) {
        // The no-purchase notice is the default, so a null list, an empty list or a list with no
        // PURCHASED entry all end with it.
        Runnable notice = noPurchase;
        if (list != null) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                PurchaseRecord record = new PurchaseRecord();
                record.orderId = purchase.getOrderId();
                record.packageName = purchase.getPackageName();
                // Only the first product id of the purchase is recorded.
                record.productId = purchase.getProducts().get(0);
                record.purchaseTime = purchase.getPurchaseTime();
                record.purchaseState = purchase.getPurchaseState();
                record.purchaseToken = purchase.getPurchaseToken();
                record.autoRenewing = purchase.isAutoRenewing();
                record.acknowledged = purchase.isAcknowledged();
                // The stored purchase data is replaced, not appended to.
                MyApplication.getInstance().getRepository().setPurchaseData(new JsonMapper().toJson(record));
                notice = restored;
                // The loop stops at the first PURCHASED purchase, so later ones are neither stored
                // nor considered.
                break;
            }
        }
        // Exactly one notice is posted to the main looper, so it runs on the UI thread whatever
        // thread this method is called on.
        new Handler(Looper.getMainLooper()).post(notice);
    }
}
