/*
 * Handles the reply to the product details query started by PurchaseFlowStarter. On a successful,
 * non-empty reply it launches the billing flow for each entry whose SKU equals the requested
 * product id. The flow runs from the activity captured when the query was made.
 */
package app.subscription.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

/**
 * Handles the product details response to initiate the purchase flow.
 */
public final class SkuDetailsCallback implements SkuDetailsResponseListener {
    public final SubscriptionFragment owner;
    public final String productId;
    public final Activity activity;

    /**
     * Takes a FragmentActivity but stores it as an Activity, the type launchBillingFlow accepts.
     */
    public SkuDetailsCallback(SubscriptionFragment fragment, String productId, FragmentActivity activity) {
        this.owner = fragment;
        this.productId = productId;
        this.activity = activity;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult result, java.util.List<SkuDetails> skuDetailsList) {
        // 0 is the OK code. A failure, a null list or an empty list ends without launching or
        // telling the user.
        if (result.getResponseCode() != 0 || skuDetailsList == null || skuDetailsList.isEmpty()) {
            return;
        }
        for (SkuDetails skuDetails : skuDetailsList) {
            // Each entry matching productId launches its own flow; entries for other ids are
            // skipped.
            if (skuDetails.getSku().equals(productId)) {
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                ArrayList list = new ArrayList<>();
                list.add(skuDetails);
                builder.setSkuDetails(skuDetails);
                BillingFlowParams params = builder.build();
                // Launched on the fragment's billingClient, which must still be connected when
                // this reply arrives.
                owner.billingClient.launchBillingFlow(activity, params);
            }
        }
    }
}
