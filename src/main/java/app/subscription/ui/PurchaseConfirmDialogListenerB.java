package app.subscription.ui;

import android.app.Dialog;

import alerts.Alerts;
import dialogs.ConfirmDialogListener;
import helpers.DeviceUtils;
import model.PurchaseSettings;
import utils.AppUtils;

import np.NPFog;

/**
 * On confirm, stores the chosen entry as the local config and fetches the public IP, or shows an
 * error when offline.
 */
public final class PurchaseConfirmDialogListenerB implements ConfirmDialogListener {
    public final SubscriptionFragment.PlanDialog parent;
    public final PurchaseSettings.PurchaseSettingsBuilder entry;

    public PurchaseConfirmDialogListenerB(
            SubscriptionFragment.PlanDialog parent,
            PurchaseSettings.PurchaseSettingsBuilder entry
    ) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        if (AppUtils.isNetworkAvailable(parent.fragment.context)) {
            // Secondary IP, coupon and purchase token are cleared so no values from an earlier
            // selection remain.
            parent.fragment.localConfig.name = entry.name;
            parent.fragment.localConfig.primaryIp = entry.primaryIp;
            parent.fragment.localConfig.secondaryIp = "";
            parent.fragment.localConfig.custom = false;
            parent.fragment.localConfig.deviceIp = DeviceUtils.getDeviceIp(parent.fragment.context);
            parent.fragment.localConfig.couponCode = "";
            parent.fragment.localConfig.couponApplied = false;
            parent.fragment.localConfig.purchaseToken = "";
            SubscriptionFragment.fetchPublicIp(parent.fragment);
        } else {
            Alerts.show(
                    parent.fragment.context,
                    parent.fragment.l().getString(NPFog.d(2092943425))
            );
        }
        // The dialog is dismissed on both branches, including when offline.
        dialog.dismiss();
    }

    @Override
    public final void onCancel(Dialog dialog) { }
}
