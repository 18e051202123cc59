/*
 * Opens the coupon redemption flow. A click shows a confirmation dialog. Confirming either
 * replaces the main activity's dialog with a full-screen coupon entry dialog, whose apply button
 * is handled by a coupon listener, or shows an alert when there is no network.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.MainActivity;

import app.util.Alerts;
import listeners.ConfirmDialogListener;
import np.NPFog;
import ui.AlertUtils;

public final class RedeemClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RedeemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AlertUtils.showConfirmDialog(
                activity.self,
                activity.getString(NPFog.d(2092943480)),
                activity.getResources().getString(NPFog.d(2092943693)),
                new ConfirmDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (AlertUtils.isNetworkAvailable(activity.self)) {

                            // The activity's current dialog is closed before the coupon dialog
                            // opens, so the two are never shown together.
                            activity.dialog.dismiss();

                            Dialog dialog2 = new Dialog(activity.self, R.style.ThemeDialog);
                            dialog2.setContentView(NPFog.d(2090912094));
                            EditText editText = dialog2.findViewById(NPFog.d(2091370583));
                            Button button = dialog2.findViewById(NPFog.d(2091370972));
                            button.setOnClickListener(new CouponApplyListener(activity, editText, dialog2));
                            // -1 for both width and height makes the window match its parent, so
                            // the coupon dialog fills the screen.
                            dialog2.getWindow().setLayout(-1, -1);
                            dialog2.show();

                        } else {
                            Alerts.show(activity.self, activity.getResources().getString(NPFog.d(2092943425)));
                        }
                        // Runs in both branches, so the confirmation dialog always closes after a
                        // confirm.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                });
    }
}
