/*
 * Answers a SKU details query by launching the purchase flow for the requested SKU. When the
 * result code is 0 and the list is non-empty, every entry whose SKU equals the stored one is
 * wrapped in billing flow parameters and handed to the subscription activity's billing client,
 * shown over the stored activity.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dorvobex.dns.safe.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class ProductMatchListener implements SkuDetailsResponseListener {
    public final SubscriptionActivity mainActivity;
    public final String sku;
    public final Activity activity;

    public ProductMatchListener(SubscriptionActivity mainActivity, String sku, SubscriptionActivity activity) {
        this.mainActivity = mainActivity;
        this.sku = sku;
        this.activity = activity;
    }

    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

        // Any other result code, a null list or an empty one launches nothing.
        if (billingResult.getResponseCode() == 0 && list != null && !list.isEmpty()) {
            for (SkuDetails skuDetails : list) {
                // No break follows a match, so duplicate entries for the same SKU each launch a
                // flow.
                if (skuDetails.getSku().equals(sku)) {
                    BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder();
                    ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                    skuDetailsList.add(skuDetails);
                    paramsBuilder.setSkuDetails(skuDetails);
                    BillingFlowParams flowParams = paramsBuilder.build();
                    mainActivity.billingClient.launchBillingFlow(activity, flowParams);
                }
            }

        }

    }

}
