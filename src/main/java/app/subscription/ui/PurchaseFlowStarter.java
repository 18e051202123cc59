/*
 * A billing connection listener that, after a successful setup, queries details for one product id
 * of the given type. It passes the reply to SkuDetailsCallback, which launches the purchase flow
 * from the fragment's activity. A failed setup or a disconnect does nothing.
 */
package app.subscription.ui;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.SkuDetailsParams;

/**
 * Starts the purchase flow once the billing connection is set up.
 */
public final class PurchaseFlowStarter implements BillingClientStateListener {
    public final SubscriptionFragment fragment;
    public final String productType;
    public final String productId;

    public PurchaseFlowStarter(SubscriptionFragment fragment, String productType, String productId) {
        this.fragment = fragment;
        this.productType = productType;
        this.productId = productId;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Any code other than 0, the OK code, stops here with no retry and no message.
        if (result.getResponseCode() != 0) {
            return;
        }
        // The activity is captured now and carried into the callback, which needs it to launch the
        // flow. The cast requires the fragment to be hosted by a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) this.fragment.getActivity();
        // Details are queried only when isReady() reports true; otherwise nothing further happens.
        if (this.fragment.billingClient.isReady()) {
            ArrayList list = new ArrayList<>();
            // Only productId is requested, so SkuDetailsCallback can look for that single id in
            // the reply.
            list.add(productId);
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            // The builder receives a new list copied from the single-item list.
            builder.setSkusList(new ArrayList<>(list));
            builder.setType(productType);
            SkuDetailsParams params = builder.build();
            // The reply arrives asynchronously. SkuDetailsCallback uses the fragment's
            // billingClient again, so the connection must still be open by then.
            this.fragment.billingClient.querySkuDetailsAsync(params, new SkuDetailsCallback(this.fragment, productId, activity));
        }
    }

    @Override
    public final void onBillingServiceDisconnected() { }
}
