package app.subscription.ui;

import androidx.activity.y_2;

import com.android.billingclient.api.BillingResult;
import com.dorvobex.dns.safe.R;

import alerts.Alerts;
import billing.BillingResponseListener;
import helpers.DeviceUtils;
import utils.AppUtils;

/**
 * On a successful billing response with a network connection, either activates the selected
 * server or stores its settings and fetches the public IP.
 */
public final class BillingReadyListener implements BillingResponseListener {
    /**
     * Handles the billing response for the selected server.
     */
    public final SubscriptionFragment fragment;

    public BillingReadyListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBillingResponse(BillingResult result) {
        // Only response code zero proceeds; anything else is ignored silently.
        if (result.a != 0) {
            return;
        }
        if (AppUtils.isNetworkAvailable(this.fragment.context)) {
            // This billing call is made before the flag decides which branch runs.
            this.fragment.billingClient.z();
            if (!y_2.K) {
                // Network is checked again because it can drop between the first check and this
                // point.
                if (AppUtils.isNetworkAvailable(this.fragment.context)) {
                    // The local config is reset to the selected server with no secondary IP,
                    // coupon or purchase token, then the public IP is fetched.
                    this.fragment.localConfig.name = this.fragment.selectedServer.name;
                    this.fragment.localConfig.primaryIp = this.fragment.selectedServer.primaryIp;
                    this.fragment.localConfig.secondaryIp = "";
                    this.fragment.localConfig.custom = false;
                    this.fragment.localConfig.deviceIp = DeviceUtils.getDeviceIp(this.fragment.context);
                    this.fragment.localConfig.couponCode = "";
                    this.fragment.localConfig.couponApplied = false;
                    this.fragment.localConfig.purchaseToken = "";
                    SubscriptionFragment.fetchPublicIp(this.fragment);
                    return;
                }
                Alerts.show(
                        this.fragment.context,
                        this.fragment.l().getString(R.string.str_error_no_internet)
                );
                return;
            }
            SubscriptionFragment subscriptionFragment = this.fragment;
            // When the flag is set, the server is activated directly without resetting the local
            // config.
            SubscriptionFragment.activateServer(subscriptionFragment, subscriptionFragment.context, subscriptionFragment.selectedServer);
            return;
        }
        Alerts.show(this.fragment.context, this.fragment.l().getString(R.string.str_error_no_internet));
    }
}
