/*
 * On confirm, activates the stored server entry through SubscriptionFragment.activateServer,
 * taking the fragment from the selection handler, and then closes the dialog. Cancel does nothing.
 */
package app.subscription.ui;

import android.app.Dialog;

import listeners.ConfirmDialogListener;
import model.PurchaseSettings;

/**
 * Confirming the dialog activates the chosen server.
 */
public final class ActivateServerConfirmListener implements ConfirmDialogListener {
    public final SubscriptionFragment.ServerSelectionHandler parent;
    public final PurchaseSettings.PurchaseSettingsBuilder entry;

    public ActivateServerConfirmListener(
            SubscriptionFragment.ServerSelectionHandler parent,
            PurchaseSettings.PurchaseSettingsBuilder entry
    ) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        SubscriptionFragment fragment = parent.fragment;
        // Activation runs before dismiss, so if activateServer throws, the dialog stays open.
        SubscriptionFragment.activateServer(fragment, fragment.context, entry);
        dialog.dismiss();
    }

    @Override
    public final void onCancel(Dialog dialog) { }
}
