package listeners;

import android.app.Dialog;

/**
 * Buttons of AlertUtils.showConfirmDialog; confirm does not dismiss the dialog.
 */
public interface ConfirmDialogListener {
    void onConfirm(Dialog dialog);

    void onCancel(Dialog dialog);
}
