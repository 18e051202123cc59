/*
 * Click handler for the coupon dialog on MainActivity. It stores the trimmed entry in the
 * activity's couponCode and checks it. If the entry is valid, it closes the dialog and runs an
 * ApiTask against appState's couponRedeemApi, and the result goes to the activity's
 * couponCallback. A null appState or an empty code shows an alert and leaves the dialog open.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dorvobex.dns.safe.activity.MainActivity;

import network.ApiTask;
import np.NPFog;
import app.util.Alerts;

public final class CouponApplyListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText couponInput;
    public final Dialog dialog;

    public CouponApplyListener(MainActivity activity, EditText couponInput, Dialog dialog) {
        this.activity = activity;
        this.couponInput = couponInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.couponCode = couponInput.getText().toString().trim();
        // This tests the untrimmed text, so an entry of only spaces passes here and is then caught
        // by the trimmed couponCode check below.
        if (couponInput.getText().toString().isEmpty()) {
            couponInput.setError("Enter Coupon Code");
        } else {
            if (activity.appState == null || activity.couponCode.isEmpty()) {
                Alerts.show(activity.self, activity.self.getResources()
                        .getString(NPFog.d(2092943444)));
            } else {
                dialog.dismiss();
                new ApiTask(activity.self, 2, activity.appState.couponRedeemApi, null, activity.couponCallback).execute();

            }
        }
    }
}
