/*
 * Click listener that keeps only the dialog it is given and dismisses that dialog on every click
 * of the view it is attached to.
 */
package base;

import android.app.Dialog;
import android.view.View;

import com.dorvobex.dns.safe.activity.DashboardTVActivity;

/**
 * Close button of DashboardTVActivity's about dialog.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseListener(DashboardTVActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
