/*
 * Handles the product details result for the subscription screen. It hides the loading view, finds
 * the first subscription product and fills the trial and monthly price labels from the pricing
 * phases of that product's first offer. The activity is kept only to look up the trial label's
 * string.
 */
package app.billing;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorvobex.dns.safe.activity.MainActivity;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import np.NPFog;

public final class ProductDetailsUpdater implements ProductDetailsResponseListener {
    public final MainActivity activity;
    public final View loadingView;
    public final TextView trialLabel;
    public final TextView priceLabel;

    public ProductDetailsUpdater(
            MainActivity activity,
            View loadingView,
            TextView trialLabel,
            TextView priceLabel
    ) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.trialLabel = trialLabel;
        this.priceLabel = priceLabel;
    }

    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {

        // Hidden up front, so the loading view goes away even when no subscription product is
        // returned.
        loadingView.setVisibility(View.GONE);

        for (ProductDetails productDetails : list) {

            if (!productDetails.getProductType().equals("subs")) {
                continue;
            }

            Log.d("MainActivity:", "onProductDetailsResponse: " + productDetails);
            try {
                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                // A null offer list leaves both labels unchanged; an empty one makes get(0) throw,
                // and the catch only prints it.
                if (subscriptionOfferDetails != null) {

// Get the first subscription offer details
                    List<ProductDetails.PricingPhase> pricingPhases = subscriptionOfferDetails.get(0).getPricingPhases().getPricingPhaseList();
                    for (ProductDetails.PricingPhase phase : pricingPhases) {
                        // A phase whose formatted price reads Free in any letter case marks a
                        // trial; for phases Free then a paid P1M phase, the trial label is set and
                        // the price label gets the paid price.
                        if (phase.getFormattedPrice().equalsIgnoreCase("Free")) {
                            trialLabel.setText(activity.getString(NPFog.d(2092943459)));
                        }
                        // Only a one-month billing period fills the price label, matched in any
                        // letter case; if several phases match, the last one wins.
                        if (phase.getBillingPeriod().equalsIgnoreCase("p1m")) {
                            priceLabel.setText(phase.getFormattedPrice());
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        }
    }

}
