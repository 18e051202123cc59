package app.subscription.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.w_2;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

import billing.BillingSetupListener;
import billing.QueryProductDetailsParams;
import helpers.DeviceUtils;

/**
 * Starts the purchase flow once the billing connection is set up.
 */
public final class PurchaseFlowStarter implements BillingSetupListener {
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
        if (responseCode.a != 0) {
            return;
        }
        this.fragment.billingClient.D(productId, new DeviceUtils());
        String str = planId;
        String str2 = productId;
        w_2 fm = this.fragment.x_2;
        // The activity is null when the fragment is not attached, and is passed as-is to the
        // callback.
        FragmentActivity activity = fm == null ? null : (FragmentActivity) fm.b;
        // Details are queried only when A() reports true; otherwise nothing further happens.
        if (this.fragment.billingClient.A()) {
            ArrayList list = new ArrayList<>();
            list.add(str);
            QueryProductDetailsParams.Builder builder = new QueryProductDetailsParams.Builder();
            // The list holds only the plan id, and productId is used as the product type.
            builder.skuList = new ArrayList<>(list);
            builder.skuType = str2;
            QueryProductDetailsParams params = builder.build();
            // The plan id, not productId, is passed as the id to match in the response.
            this.fragment.billingClient.E(params, new SkuDetailsCallback(this.fragment, str, activity));
        }
    }

    @Override
    public final void onBillingServiceDisconnected() { }
}
