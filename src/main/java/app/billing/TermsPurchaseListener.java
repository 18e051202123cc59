/*
 * Click handler for the purchase button in MainActivity's plan dialog. It requires the terms
 * checkbox to be ticked and a planName to be chosen. If the matching feature flag in appState is
 * on, it then shows a confirmation dialog. Confirming with a network available closes the plan
 * dialog and starts billing, either for the subscription product as "subs" or for the premium
 * product as "inapp". The confirm dialog itself is dismissed on confirm whatever the network
 * state.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.MainActivity;

import listeners.ConfirmDialogListener;
import np.NPFog;
import app.util.Alerts;
import ui.AlertUtils;

public final class TermsPurchaseListener implements View.OnClickListener {

    public final MainActivity activity;
    public final CheckBox termsCheckBox;

    public TermsPurchaseListener(MainActivity activity, CheckBox termsCheckBox) {
        this.activity = activity;
        this.termsCheckBox = termsCheckBox;
    }

    @Override
    public void onClick(View view) {
        if (termsCheckBox.isChecked()) {
            if (!activity.planName.isEmpty()) {
                // Both the flag and the plan name must match. A disabled plan, or one matching
                // neither resource, falls through with no alert and leaves the plan dialog open.
                if (activity.appState.subscriptionEnabled && activity.planName.equals(activity.self.getResources()
                        .getString(NPFog.d(2092943395)))) {
                    AlertUtils.showConfirmDialog(activity.self, activity.getString(R.string.str_alert),
                            activity.getResources().getString(NPFog.d(2092943695)), new ConfirmDialogListener() {
                                @Override
                                public void onConfirm(Dialog d) {
                                    // The network is checked at confirm time, not when the dialog
                                    // opens. Without a network, only an alert is shown and the
                                    // plan dialog stays up.
                                    if (AlertUtils.isNetworkAvailable(activity.self)) {
                                        activity.dialog.dismiss();
                                        MainActivity.startBilling(activity, "com.dorvobex.dns.safe.subscriptions", "subs");
                                    } else {
                                        Alerts.show(activity.self, activity.getResources()
                                                .getString(NPFog.d(2092943425)));
                                    }
                                    d.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog d) {

                                }

                            });
                } else if (activity.appState.oneTimeCostEnabled && activity.planName.equals(activity.self.getResources()
                        .getString(NPFog.d(2092943445)))) {
                    AlertUtils.showConfirmDialog(activity.self, activity.getString(R.string.str_alert),
                            activity.getResources().getString(NPFog.d(2092943680)), new ConfirmDialogListener() {
                                @Override
                                public void onConfirm(Dialog d) {
                                    if (AlertUtils.isNetworkAvailable(activity.self)) {
                                        activity.dialog.dismiss();
                                        // This is the same flow as the subscription branch, but
                                        // for the one-time premium product with type "inapp".
                                        MainActivity.startBilling(activity, "com.dorvobex.dns.safe.premium", "inapp");
                                    } else {
                                        Alerts.show(activity.self, activity.getResources()
                                                .getString(NPFog.d(2092943425)));
                                    }
                                    d.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog d) {

                                }

                            });

                }
            } else {
                // Without a plan, the plan dialog is closed as well, so the user must reopen it to
                // choose one.
                Alerts.show(activity.self, "Please choose a plan");
                activity.dialog.dismiss();
            }
        } else {
            // An unticked box only shows an alert and keeps the plan dialog open.
            Alerts.show(activity.self, "Please accept terms & conditions");
        }
    }
}
