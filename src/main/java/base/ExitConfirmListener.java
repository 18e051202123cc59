/*
 * Confirm listener whose two buttons both dismiss the dialog; only confirm then calls
 * finishAffinity, finishing this activity and those below it in its task that share its affinity.
 */
package base;

import android.app.Dialog;

import com.dorvobex.dns.safe.activity.ActiveDNSActivity;

import listeners.ConfirmDialogListener;

/**
 * The exit confirm of ActiveDNSActivity's back key: confirm closes the app's task.
 */
public final class ExitConfirmListener implements ConfirmDialogListener {
    public final ActiveDNSActivity activity;

    public ExitConfirmListener(ActiveDNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        activity.finishAffinity();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
