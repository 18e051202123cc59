package app.billing;

import android.view.View;
import android.widget.CheckBox;

import com.dorvobex.dns.safe.activity.MainActivity;

import alert.Alerts;
import device.DeviceUtils;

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
            DeviceUtils catalog = new DeviceUtils();

            activity.billingClient = new q1.c_2(alerts, activity, catalog);
            activity.billingClient.F(new BillingConnectionListener(activity, activity.billingClient));
        } else {
            Alerts.showMessage(activity.self, "Please accept terms & conditions");
        }
    }
}
