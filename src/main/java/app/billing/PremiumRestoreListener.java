/*
 * Billing-setup callback that restores premium purchases once the BillingClient connects. After an
 * OK setup, it compares the activity's selectedPlan with two string resources. One match queries
 * "subs" purchases and the other queries "inapp" purchases. Each query hands its result to a
 * callback built around this listener, which gives the callback access to the activity and the
 * client.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.dorvobex.dns.safe.activity.PremiumDNSActivity;

import callbacks.PremiumPurchasesCallbackAdapter;
import np.NPFog;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.QueryPurchasesParams;
import purchases.PurchaseCallback;

public final class PremiumRestoreListener implements BillingClientStateListener {

    public final PremiumDNSActivity activity;
    public final BillingClient launcher;

    public PremiumRestoreListener(PremiumDNSActivity activity, BillingClient launcher) {
        this.activity = activity;
        this.launcher = launcher;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            // An empty plan, or one that matches neither resource, issues no query and shows
            // nothing to the user.
            if (!activity.selectedPlan.isEmpty()) {
                if (activity.selectedPlan.equals(activity.context.getResources().getString(NPFog.d(2092943395)))) {
                    QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
                    builder.setProductType("subs");
                    // The subscription path uses PremiumPurchasesCallbackAdapter with the argument
                    // 4, while the one-time path below uses PurchaseCallback.
                    launcher.queryPurchasesAsync(builder.build(), new PremiumPurchasesCallbackAdapter(4, this));

                } else if (activity.selectedPlan.equals(activity.context.getResources().getString(NPFog.d(2092943445)))) {
                    QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
                    builder.setProductType("inapp");
                    launcher.queryPurchasesAsync(builder.build(), new PurchaseCallback(this));

                }
            }
        }
    }

    /**
     * A dropped connection is ignored, and no reconnect is attempted here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
