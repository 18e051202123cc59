/*
 * Receives a product details query result and shows the one-time purchase price of the first
 * in-app product in a label, after hiding the loading view.
 */
package app.billing;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public final class InAppPriceUpdater implements ProductDetailsResponseListener {
    public final View loadingView;
    public final TextView priceLabel;

    public InAppPriceUpdater(View loadingView, TextView priceLabel) {
        this.loadingView = loadingView;
        this.priceLabel = priceLabel;
    }

    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // Hidden before the loop, so the loading view disappears even when the list is empty or
        // holds no in-app product.
        loadingView.setVisibility(View.GONE);
        for (ProductDetails productDetails : list) {

            if (!productDetails.getProductType().equals("inapp")) {
                continue;
            }

            try {
                if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                    priceLabel.setText(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stops after the first in-app product, whether or not it had a one-time offer;
            // exceptions while reading its price are only printed.
            break;
        }
    }

}
