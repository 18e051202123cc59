/*
 * Click handler for the coupon dialog. It stores the trimmed code on the fragment and validates
 * it. Then it closes the dialog and starts an ApiTask against the remote config's coupon redeem
 * endpoint. The outcome arrives only through the fragment's couponCallback.
 */
package app.subscription.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import network.ApiTask;

public final class CouponApplyClickListener implements View.OnClickListener {
    public final SubscriptionFragment fragment;
    public final EditText couponInput;
    public final Dialog dialog;

    public CouponApplyClickListener(SubscriptionFragment fragment, EditText couponInput, Dialog dialog) {
        this.fragment = fragment;
        this.couponInput = couponInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The code is saved before validation, so even rejected input overwrites couponCode.
        fragment.couponCode = couponInput.getText().toString().trim();
        // This check uses the untrimmed text, so input made only of spaces passes here. The
        // trimmed value is then caught below with a toast instead of a field error.
        if (couponInput.getText().toString().isEmpty()) {
            couponInput.setError("Enter Coupon Code");
            return;
        }
        // A missing remote config blocks the request and shows the same toast as an empty code.
        if (fragment.remoteConfig == null || fragment.couponCode.isEmpty()) {
            Toast.makeText(fragment.context, "Please enter coupon code...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is closed before the request starts, so it is gone whatever the redeem
        // result.
        dialog.dismiss();
        ApiTask task = new ApiTask(
                fragment.context,
                2,
                fragment.remoteConfig.couponRedeemApi,
                null,
                fragment.couponCallback
        );
        task.execute();
    }
}
