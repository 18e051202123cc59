/*
 * Acknowledgement callback for purchases made from PremiumDNSActivity. When the result is OK and a
 * network is available, it ends the billing connection and then branches on the static
 * AppState.isConnected flag. If connected, it deactivates the service for selectedServer. If not,
 * it refills the activity's pendingServer from selectedServer and calls fetchPublicIp. A non-OK
 * result is ignored without any message, and a missing network shows the no-internet alert
 * instead.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.PremiumDNSActivity;
import com.dorvobex.dns.safe.app.AppState;

import device.DeviceUtils;
import app.util.Alerts;
import ui.AlertUtils;

/**
 * Once the purchase is acknowledged, either deactivates the DNS service or prepares a pending
 * server from the selected one, then fetches the public IP.
 */
public final class PremiumPurchaseAcknowledgedListener implements AcknowledgePurchaseResponseListener {
    public final PremiumDNSActivity activity;

    public PremiumPurchaseAcknowledgedListener(PremiumDNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // A response code of 0 is the Play Billing OK code, and any other code falls through
        // silently.
        if (billingResult.getResponseCode() == 0) {
            if (AlertUtils.isNetworkAvailable(activity.context)) {
                // The billing connection is ended before branching.
                activity.billingClient.endConnection();
                if (AppState.isConnected) {
                    PremiumDNSActivity.deactivateService(activity, activity.context,
                            activity.selectedServer);
                } else {
                    // This repeats the outer network check, so the two checks differ only if
                    // connectivity drops after endConnection.
                    if (AlertUtils.isNetworkAvailable(activity.context)) {
                        // Only the name, the server IP (stored as primary) and the device ID are
                        // taken over. Secondary, publicIp and message are cleared, and custom and
                        // subscribed are set to false, so these fields hold nothing from an
                        // earlier entry.
                        activity.pendingServer.name = activity.selectedServer.name;
                        activity.pendingServer.primary = activity.selectedServer.serverIp;
                        activity.pendingServer.secondary = "";
                        activity.pendingServer.custom = false;
                        activity.pendingServer.deviceId = DeviceUtils.getDeviceId(activity.context);
                        activity.pendingServer.publicIp = "";
                        activity.pendingServer.subscribed = false;
                        activity.pendingServer.message = "";
                        PremiumDNSActivity.fetchPublicIp(activity);
                    } else {
                        Alerts.show(activity.context, activity.getResources().getString(R.string.str_error_no_internet));
                    }
                }
            } else {
                Alerts.show(activity.context, activity.getResources().getString(R.string.str_error_no_internet));
            }
        }
    }
}
