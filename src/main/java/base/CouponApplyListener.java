/*
 * Click listener holding the activity, the coupon input and its dialog. Validation reads the
 * input, and on success the request gets the activity, the redeem API from its appConfig and its
 * couponRedeemCallback.
 */
package base;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dorvobex.dns.safe.activity.ActiveDNSActivity;

import app.util.Alerts;
import network.ApiTask;

/**
 * OK of ActiveDNSActivity's coupon dialog: checks the code, closes the dialog and posts the
 * redeem request, whose answer goes to the activity's couponRedeemCallback.
 */
public final class CouponApplyListener implements View.OnClickListener {
    public final ActiveDNSActivity activity;
    public final EditText couponInput;
    public final Dialog dialog;

    public CouponApplyListener(ActiveDNSActivity activity, EditText couponInput, Dialog dialog) {
        this.activity = activity;
        this.couponInput = couponInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The trimmed code is written to the activity before any check, so couponCode is updated
        // even when validation fails.
        activity.couponCode = couponInput.getText().toString().trim();
        // This checks the untrimmed text: input "   " passes here, trims to "" and reaches the
        // toast branch instead of the field error.
        if (couponInput.getText().toString().isEmpty()) {
            couponInput.setError("Enter Coupon Code");
        } else if (activity.appConfig == null || activity.couponCode.isEmpty()) {
            Alerts.show(activity, "Please enter coupon code...");
        } else {
            // The dialog is closed before the request starts.
            dialog.dismiss();
            new ApiTask(activity, 2, activity.appConfig.couponRedeemApi, null, activity.couponRedeemCallback).execute();
        }
    }
}
