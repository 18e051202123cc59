/*
 * Billing-setup callback that looks up details for one product. Once setup returns OK and the
 * client reports ready, it builds SkuDetailsParams from a one-entry list holding productId and the
 * given productType. It then queries asynchronously and sends the results to a
 * ProductMatchListener built from the activity and productId.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.dorvobex.dns.safe.activity.MainActivity;

import java.util.ArrayList;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.SkuDetailsParams;

public final class PurchaseQueryListener implements BillingClientStateListener {
    public final SubscriptionActivity activity;
    public final String productType;
    public final String productId;

    public PurchaseQueryListener(SubscriptionActivity activity, String productType, String productId) {
        this.activity = activity;
        this.productType = productType;
        this.productId = productId;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A failed setup, or a client that is not ready, ends here with no query and no message.
        if (billingResult.getResponseCode() == 0) {
            if (activity.billingClient.isReady()) {
                ArrayList<String> list = new ArrayList<>();
                list.add(productId);
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(new ArrayList<>(list));
                builder.setType(productType);
                SkuDetailsParams params = builder.build();
                activity.billingClient.querySkuDetailsAsync(params,
                        new ProductMatchListener(activity, productId, activity));
            }
        }
    }

    /**
     * Disconnection is not handled, so no retry of the lookup is made from here.
     */
    @Override
    public void onBillingServiceDisconnected() {

    }
}
