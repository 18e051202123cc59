package app.subscription.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import billing.BillingFlowParams;
import billing.SkuDetailsResponseListener;

/**
 * Handles the product details response to initiate the purchase flow.
 */
public final class SkuDetailsCallback implements SkuDetailsResponseListener {
    /**
     * Receives product details and launches billing for the one matching the requested product id.
     */
    public final SubscriptionFragment owner;
    public final String productId;
    public final Activity activity;

    public SkuDetailsCallback(SubscriptionFragment fragment, String productId, FragmentActivity activity) {
        this.owner = fragment;
        this.productId = productId;
        this.activity = activity;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult result, ArrayList skuDetailsList) {
        // A nonzero response code, or a null or empty list, ends the handling without launching
        // anything.
        if (result.a != 0 || skuDetailsList == null || skuDetailsList.isEmpty()) {
            return;
        }
        // Every entry whose productId matches starts a launch, so duplicate matches would start
        // the flow more than once.
        for (SkuDetails skuDetails : (ArrayList<SkuDetails>) skuDetailsList) {
            if (skuDetails.b.optString("productId").equals(productId)) {
                BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
                ArrayList list = new ArrayList<>();
                list.add(skuDetails);
                builder.skuDetailsList = list;
                BillingFlowParams params = builder.build();
                owner.billingClient.B(activity, params);
            }
        }
    }
}
