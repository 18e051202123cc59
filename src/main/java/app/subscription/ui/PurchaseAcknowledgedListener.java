/*
 * Handles the acknowledgement reply. A non-zero response code ends silently, and no network shows
 * the no-internet alert. Otherwise the billing connection is closed first, and then the flag
 * AppState.isConnected picks the path. When true, the selected server is activated. When false,
 * its settings are written to localConfig and the public IP is fetched.
 */
package app.subscription.ui;

import com.dorvobex.dns.safe.app.AppState;

import com.android.billingclient.api.BillingResult;
import com.dorvobex.dns.safe.R;

import app.util.Alerts;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import device.DeviceUtils;
import ui.AlertUtils;

/**
 * On a successful purchase acknowledgement with a network connection, either activates the selected
 * server or stores its settings and fetches the public IP.
 */
public final class PurchaseAcknowledgedListener implements AcknowledgePurchaseResponseListener {
    public final SubscriptionFragment fragment;

    public PurchaseAcknowledgedListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        // 0 is the billing library's OK code. Any other code, such as a failed acknowledgement,
        // returns with no message to the user.
        if (result.getResponseCode() != 0) {
            return;
        }
        if (AlertUtils.isNetworkAvailable(this.fragment.context)) {
            // The connection ends before server setup, so any later billing call on this client
            // needs startConnection again.
            this.fragment.billingClient.endConnection();
            // If AppState.isConnected is true, control skips to activateServer below; if false,
            // the config is rebuilt instead.
            if (!AppState.isConnected) {
                // Connectivity is checked a second time. If it fails here, the no-internet alert
                // shows and localConfig is left unchanged.
                if (AlertUtils.isNetworkAvailable(this.fragment.context)) {
                    // Taken from selectedServer with the same field rules as the set-server
                    // confirm listeners. Secondary, publicIp and message are emptied; custom and
                    // subscribed are false.
                    this.fragment.localConfig.name = this.fragment.selectedServer.name;
                    this.fragment.localConfig.primary = this.fragment.selectedServer.serverIp;
                    this.fragment.localConfig.secondary = "";
                    this.fragment.localConfig.custom = false;
                    this.fragment.localConfig.deviceId = DeviceUtils.getDeviceId(this.fragment.context);
                    this.fragment.localConfig.publicIp = "";
                    this.fragment.localConfig.subscribed = false;
                    this.fragment.localConfig.message = "";
                    SubscriptionFragment.fetchPublicIp(this.fragment);
                    return;
                }
                Alerts.show(
                        this.fragment.context,
                        this.fragment.getResources().getString(R.string.str_error_no_internet)
                );
                return;
            }
            SubscriptionFragment subscriptionFragment = this.fragment;
            // Uses the fragment's selectedServer, the same entry type the confirm listeners pass
            // to activateServer.
            SubscriptionFragment.activateServer(subscriptionFragment, subscriptionFragment.context, subscriptionFragment.selectedServer);
            return;
        }
        // Reached only when the first network check fails.
        Alerts.show(this.fragment.context, this.fragment.getResources().getString(R.string.str_error_no_internet));
    }
}
