/*
 * On confirm, checks connectivity. When online, it rewrites the fragment's local config to
 * describe the chosen server and starts a public IP fetch; when offline, it shows an alert. The
 * dialog closes in both cases.
 */
package app.subscription.ui;

import android.app.Dialog;

import app.util.Alerts;
import listeners.ConfirmDialogListener;
import device.DeviceUtils;
import model.PurchaseSettings;
import ui.AlertUtils;

import np.NPFog;

public final class PremiumSetServerConfirmListener implements ConfirmDialogListener {
    public final SubscriptionFragment.ServerSelectionHandler parent;
    public final PurchaseSettings.PurchaseSettingsBuilder entry;

    public PremiumSetServerConfirmListener(
            SubscriptionFragment.ServerSelectionHandler parent,
            PurchaseSettings.PurchaseSettingsBuilder entry
    ) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        if (AlertUtils.isNetworkAvailable(parent.fragment.context)) {
            // Only the name and primary address come from the entry. Secondary, publicIp and
            // message are emptied, and custom and subscribed are set false, so values from an
            // earlier server are not carried over.
            parent.fragment.localConfig.name = entry.name;
            parent.fragment.localConfig.primary = entry.serverIp;
            parent.fragment.localConfig.secondary = "";
            parent.fragment.localConfig.custom = false;
            // The device id is read fresh from the context on each confirm rather than reused from
            // the config.
            parent.fragment.localConfig.deviceId = DeviceUtils.getDeviceId(parent.fragment.context);
            parent.fragment.localConfig.publicIp = "";
            parent.fragment.localConfig.subscribed = false;
            parent.fragment.localConfig.message = "";
            // The fetch starts only after every config field has been written.
            SubscriptionFragment.fetchPublicIp(parent.fragment);
        } else {
            // When offline, localConfig keeps its previous values.
            Alerts.show(
                    parent.fragment.context,
                    parent.fragment.getResources().getString(NPFog.d(2092943425))
            );
        }
        // Runs on both branches, so the dialog never stays open after confirm.
        dialog.dismiss();
    }

    @Override
    public final void onCancel(Dialog dialog) { }
}
