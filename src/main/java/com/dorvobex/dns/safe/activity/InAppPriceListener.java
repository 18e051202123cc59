/*
 * Fills a one-time purchase price label from a billing product details reply and hides the loading
 * view when that reply arrives. It scans the returned list for the first product of type "inapp"
 * and copies that product's formatted one-time offer price into the label. It then stops scanning,
 * so later in-app entries are ignored.
 */
package com.dorvobex.dns.safe.activity;

import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Iterator;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

public final class InAppPriceListener implements com.android.billingclient.api.ProductDetailsResponseListener {
    public final TextView priceText;
    public final View loadingView;

    public InAppPriceListener(View loadingView, TextView priceText) {
        this.loadingView = loadingView;
        this.priceText = priceText;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // The loading view is hidden before the scan, so it disappears even when the list holds no
        // in-app product. In that case the label keeps its previous text.
        loadingView.setVisibility(View.GONE);
        // Process the result.
        Iterator i = productDetailsList.iterator();
        while (i.hasNext()) {
            ProductDetails productDetails = (ProductDetails) i.next();
            if (productDetails.getProductType().equals("inapp")) {
                try {
                    if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                        priceText.setText(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
