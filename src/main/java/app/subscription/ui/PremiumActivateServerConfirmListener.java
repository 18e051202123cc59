/*
 * On confirm, activates the stored server entry through SubscriptionFragment.activateServer, using
 * the fragment held by the selection handler, and then dismisses the dialog. Cancel changes
 * nothing. The body matches ActivateServerConfirmListener.
 */
package app.subscription.ui;

import android.app.Dialog;

import listeners.ConfirmDialogListener;
import model.PurchaseSettings;

public final class PremiumActivateServerConfirmListener implements ConfirmDialogListener {
    public final SubscriptionFragment.ServerSelectionHandler parent;
    public final PurchaseSettings.PurchaseSettingsBuilder entry;

    public PremiumActivateServerConfirmListener(
            SubscriptionFragment.ServerSelectionHandler parent,
            PurchaseSettings.PurchaseSettingsBuilder entry
    ) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        SubscriptionFragment fragment = parent.fragment;
        // Dismiss follows activation, so an exception there leaves the dialog showing.
        SubscriptionFragment.activateServer(fragment, fragment.context, entry);
        dialog.dismiss();
    }

    @Override
    public final void onCancel(Dialog dialog) { }
}
