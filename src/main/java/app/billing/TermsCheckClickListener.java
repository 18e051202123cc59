/*
 * Restores purchases only after the terms box is ticked. A click with the box checked builds a new
 * billing client on the activity, with a listener that ignores purchase updates, and connects it
 * through a restore listener; otherwise an alert asks the user to accept the terms.
 */
package app.billing;

import android.view.View;
import android.widget.CheckBox;

import com.dorvobex.dns.safe.activity.MainActivity;
import com.android.billingclient.api.BillingClient;

import app.util.Alerts;
import com.android.billingclient.api.PurchasesUpdatedListener;

public final class TermsCheckClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final CheckBox termsCheckBox;

    public TermsCheckClickListener(MainActivity activity, CheckBox termsCheckBox) {
        this.activity = activity;
        this.termsCheckBox = termsCheckBox;
    }

    public void onClick(View v) {
        if (this.termsCheckBox.isChecked()) {
            Alerts alerts = new Alerts();
            PurchasesUpdatedListener catalog = (result, purchases) -> { };

            // Each checked click replaces the activity's billing client with a fresh one.
            activity.billingClient = new BillingClient(alerts, activity, catalog);
            activity.billingClient.startConnection(new RestorePurchasesListener(activity, activity.billingClient));
        } else {
            Alerts.show(activity.self, "Please accept terms & conditions");
        }
    }
}
