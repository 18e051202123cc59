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
    /**
     * Once billing is set up, queries details for the plan and hands the result to
     * SkuDetailsCallback to launch the purchase.
     */
    public final SubscriptionFragment fragment;
    public final String productId;
    public final String planId;

    public PurchaseFlowStarter(SubscriptionFragment fragment, String productId, String planId) {
        this.fragment = fragment;
        this.productId = productId;
        this.planId = planId;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult responseCode) {
        if (responseCode.getResponseCode() != 0) {
            return;
        }
        String str = planId;
        String str2 = productId;
        // The activity is null when the fragment is not attached, and is passed as-is to the
        // callback.
        FragmentActivity activity = (FragmentActivity) this.fragment.getActivity();
        // Details are queried only when A() reports true; otherwise nothing further happens.
        if (this.fragment.billingClient.isReady()) {
            ArrayList list = new ArrayList<>();
            list.add(str);
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            // The list holds only the plan id, and productId is used as the product type.
            builder.setSkusList(new ArrayList<>(list));
            builder.setType(str2);
            SkuDetailsParams params = builder.build();
            // The plan id, not productId, is passed as the id to match in the response.
            this.fragment.billingClient.querySkuDetailsAsync(params, new SkuDetailsCallback(this.fragment, str, activity));
        }
    }

    @Override
    public final void onBillingServiceDisconnected() { }
}
