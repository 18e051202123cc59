package app.billing;

import com.android.billingclient.api.BillingResult;
import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.PremiumDNSActivity;

import device.DeviceUtils;
import playbilling.BillingClientResponseListener;
import ui.Alerts;
import util.AlertUtils;

/**
 * Once billing connects, either deactivates the DNS service or prepares a pending server from the
 * selected one, then fetches the public IP.
 */
public final class PremiumSetupListener implements BillingClientResponseListener {
    public final PremiumDNSActivity activity;

    public PremiumSetupListener(PremiumDNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            if (AlertUtils.isOnline(activity.context)) {
                // A second connection is started on the activity's own holder before branching.
                activity.billingClientHolderPremiumDNSActivity.startConnection();
                // The flag's meaning is not shown here; when set, the selected server is
                // deactivated instead of prepared.
                if (androidx.activity.y_2.K) {
                    PremiumDNSActivity.deactivateService(activity, activity.context,
                            activity.selectedServer);
                } else {
                    // Connectivity is checked again, so a drop after the first check shows the
                    // no-internet toast.
                    if (AlertUtils.isOnline(activity.context)) {
                        // Only name and address are copied from the selection; token, password and
                        // region are reset to empty and the flags to false.
                        activity.pendingServer.dnsName = activity.selectedServer.dnsName;
                        activity.pendingServer.dnsAddress = activity.selectedServer.dnsAddress;
                        activity.pendingServer.token = "";
                        activity.pendingServer.enabled = false;
                        // The device id is attached so the following request can identify this
                        // device.
                        activity.pendingServer.deviceId = DeviceUtils.getDeviceId(activity.context);
                        activity.pendingServer.password = "";
                        activity.pendingServer.secure = false;
                        activity.pendingServer.region = "";
                        PremiumDNSActivity.fetchPublicIp(activity);
                    } else {
                        Alerts.showToast(activity.context, activity.getResources().getString(R.string.str_error_no_internet));
                    }
                }
            } else {
                Alerts.showToast(activity.context, activity.getResources().getString(R.string.str_error_no_internet));
            }
        }
    }
}
