// Stand-in for Play Billing's BillingClient, as on a device without Play billing: every answer is
// BILLING_UNAVAILABLE (3) on the main looper, queries give empty lists and no purchase is ever made.
// Test seam: the package-private static `store`; only a test in this package may replace it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    static class Store {
        int responseCode() {
            return BillingResponseCode.BILLING_UNAVAILABLE;
        }

        List<ProductDetails> productDetails(QueryProductDetailsParams params) {
            return new ArrayList<>();
        }

        List<SkuDetails> skuDetails(SkuDetailsParams params) {
            return new ArrayList<>();
        }

        List<Purchase> purchase(BillingFlowParams params) {
            return new ArrayList<>();
        }

        void acknowledge(String purchaseToken) {
        }

        List<Purchase> purchases(String productType) {
            return new ArrayList<>();
        }
    }

    static Store store = new Store();
    final PurchasesUpdatedListener listener;

    public BillingClient(Object unused, Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    static BillingResult result() {
        int code = store.responseCode();
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Billing service unavailable on device.");
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void startConnection(BillingClientStateListener l) {
        post(() -> l.onBillingSetupFinished(result()));
    }

    /**
     * Depends only on the store's code, so it is false by default; Play Billing reports true once
     * a connection is set up.
     */
    public boolean isReady() {
        return store.responseCode() == BillingResponseCode.OK;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        post(() -> l.onProductDetailsResponse(result(), store.productDetails(params)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        post(() -> l.onSkuDetailsResponse(result(), store.skuDetails(params)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult r = result();
        // Shows no purchase screen, where Play Billing opens one; here the listener gets the
        // store's purchases only when the code is OK.
        if (r.getResponseCode() == BillingResponseCode.OK) post(() -> listener.onPurchasesUpdated(result(), store.purchase(params)));
        return r;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        post(() -> {
            store.acknowledge(params.purchaseToken);
            l.onAcknowledgePurchaseResponse(result());
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        post(() -> l.onQueryPurchasesResponse(result(), store.purchases(params.productType)));
    }

    /**
     * Empty here; Play Billing closes its service connection.
     */
    public void endConnection() {
    }
}
