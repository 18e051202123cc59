/*
 * After the billing connection is ready, matches the fragment's selectedPlan against two plan-name
 * string resources. One match queries "subs" purchases and the other queries "inapp", each with
 * its own callback adapter built from 5 and this listener. The nested Runnables show the success
 * and no-purchase alerts and reach the fragment through their listener field.
 */
package app.subscription.ui;


import com.android.billingclient.api.BillingResult;

import app.util.Alerts;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.QueryPurchasesParams;
import callbacks.BillingCallbackAdapter;
import callbacks.PurchasesCallbackAdapter;

import np.NPFog;

/**
 * Once billing is set up, queries either subscriptions or in-app purchases depending on the
 * selected plan.
 */
public final class RestorePurchasesListener implements BillingClientStateListener {
    public final SubscriptionFragment fragment;
    public final BillingClient launcher;

    public RestorePurchasesListener(SubscriptionFragment fragment, BillingClient launcher) {
        this.fragment = fragment;
        this.launcher = launcher;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Stops on a non-zero setup code or when no plan is chosen, so an empty selectedPlan
        // queries nothing.
        if (result.getResponseCode() != 0 || this.fragment.selectedPlan.isEmpty()) {
            return;
        }
        // Plan names are compared with localized string resources, so selectedPlan must hold the
        // exact resource text. A plan that matches neither resource queries nothing.
        if (this.fragment.selectedPlan.equals(this.fragment.context.getResources().getString(NPFog.d(2092943395)))) {
            QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
            builder.setProductType("subs");
            // The query goes through the launcher passed to the constructor, not the fragment's
            // billingClient. Subscription results go to BillingCallbackAdapter.
            this.launcher.queryPurchasesAsync(builder.build(), new BillingCallbackAdapter(5, this));
        } else if (this.fragment.selectedPlan.equals(this.fragment.context.getResources().getString(NPFog.d(2092943445)))) {
            QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
            builder.setProductType("inapp");
            // In-app results go to PurchasesCallbackAdapter, which gets the same arguments as the
            // subscription branch.
            this.launcher.queryPurchasesAsync(builder.build(), new PurchasesCallbackAdapter(5, this));
        }
    }

    @Override
    public final void onBillingServiceDisconnected() { }

    /**
     * Shows "Successfully restored" using the fragment's stored context field rather than
     * requireContext().
     */
    public static final class RestoreSuccessNoticeOne implements Runnable {
        public final RestorePurchasesListener listener;

        public RestoreSuccessNoticeOne(RestorePurchasesListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            Alerts.show(this.listener.fragment.context, "Successfully restored");
        }
    }

    /**
     * Notice shown when no purchase is found; uses the fragment's requireContext() rather than the
     * stored context.
     */
    public static final class NoPurchaseNoticeOne implements Runnable {
        public final RestorePurchasesListener listener;

        public NoPurchaseNoticeOne(RestorePurchasesListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            // requireContext() throws IllegalStateException when the fragment is no longer
            // attached, so this alert fails instead of showing if it runs after detach.
            Alerts.show(this.listener.fragment.requireContext(), "No purchase found.");
        }
    }

    /**
     * Same message and same stored context as RestoreSuccessNoticeOne; only the class differs.
     */
    public static final class RestoreSuccessNoticeTwo implements Runnable {
        public final RestorePurchasesListener listener;

        public RestoreSuccessNoticeTwo(RestorePurchasesListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            Alerts.show(this.listener.fragment.context, "Successfully restored");
        }
    }

    /**
     * Notice shown when no purchase is found; uses the fragment's requireContext().
     */
    public static final class NoPurchaseNoticeTwo implements Runnable {
        public final RestorePurchasesListener listener;

        public NoPurchaseNoticeTwo(RestorePurchasesListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            // Like NoPurchaseNoticeOne, this throws instead of alerting if the fragment has been
            // detached.
            Alerts.show(this.listener.fragment.requireContext(), "No purchase found.");
        }
    }
}
