/*
 * Click handler for the coupon dialog on PremiumDNSActivity, working the same way as the
 * MainActivity version. It saves the trimmed entry in couponCode. If remoteConfig is present and
 * the code is non-empty, it closes the dialog and runs an ApiTask against remoteConfig's
 * couponRedeemApi, and the result goes to the activity's couponCallback. Otherwise it shows an
 * error on the field or an alert, and the dialog stays open.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dorvobex.dns.safe.activity.PremiumDNSActivity;

import network.ApiTask;
import np.NPFog;
import app.util.Alerts;

public final class PremiumCouponApplyListener implements View.OnClickListener {
    public final PremiumDNSActivity activity;
    public final EditText couponInput;
    public final Dialog dialog;

    public PremiumCouponApplyListener(PremiumDNSActivity activity, EditText couponInput, Dialog dialog) {
        this.activity = activity;
        this.couponInput = couponInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.couponCode = couponInput.getText().toString().trim();
        // This checks the raw text, so a spaces-only entry gets past here and is then stopped by
        // the trimmed couponCode test below.
        if (couponInput.getText().toString().isEmpty()) {
            couponInput.setError("Enter Coupon Code");
        } else {
            if (activity.remoteConfig == null || activity.couponCode.isEmpty()) {
                Alerts.show(activity.context, activity.getResources()
                        .getString(NPFog.d(2092943444)));
            } else {
                dialog.dismiss();
                new ApiTask(activity.context, 2, activity.remoteConfig.couponRedeemApi, null, activity.couponCallback).execute();

            }
        }
    }
}
