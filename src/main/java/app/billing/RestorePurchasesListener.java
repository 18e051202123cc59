/*
 * Billing-setup callback that restores MainActivity purchases once the BillingClient connects.
 * After an OK setup, it matches planName against two string resources. One match queries "subs"
 * purchases into a RestoreCallback, and the other queries "inapp" purchases into a
 * PurchasesCallbackAdapter with argument 4. Both callbacks receive this listener, which gives them
 * the activity and the client.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.dorvobex.dns.safe.activity.MainActivity;

import callbacks.PurchasesCallbackAdapter;
import np.NPFog;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.QueryPurchasesParams;
import purchases.RestoreCallback;

public final class RestorePurchasesListener implements BillingClientStateListener {

    public final MainActivity activity;
    public final BillingClient launcher;

    public RestorePurchasesListener(MainActivity activity, BillingClient launcher) {
        this.activity = activity;
        this.launcher = launcher;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            // An empty planName, or one that matches neither resource, issues no query and shows
            // no message.
            if (!activity.planName.isEmpty()) {
                if (activity.planName.equals(activity.self.getResources().getString(NPFog.d(2092943395)))) {
                    QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
                    builder.setProductType("subs");
                    // Here the subscription path uses RestoreCallback and the one-time path uses
                    // the adapter, which is the reverse of the premium screen's restore listener.
                    launcher.queryPurchasesAsync(builder.build(), new RestoreCallback(this));
                } else if (activity.planName.equals(activity.self.getResources().getString(NPFog.d(2092943445)))) {
                    QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
                    builder.setProductType("inapp");
                    launcher.queryPurchasesAsync(builder.build(), new PurchasesCallbackAdapter(4, this));

                }
            }
        }

    }

    /**
     * A dropped billing connection is ignored, and nothing reconnects from here.
     */
    @Override
    public void onBillingServiceDisconnected() {

    }
}
