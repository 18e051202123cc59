package base;

import android.app.Dialog;
import android.content.Intent;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.ActiveDNSActivity;
import com.dorvobex.dns.safe.activity.LoginActivity;
import com.dorvobex.dns.safe.app.MyApplication;

import app.util.Alerts;
import data.DnsRepository;
import listeners.ConfirmDialogListener;

/**
 * The logout confirm of ActiveDNSActivity's left menu, as the about dialog's logout: clears the
 * selected DNS, the main preferences and the login detail, then returns to login.
 */
public final class LogoutConfirmListener implements ConfirmDialogListener {
    public final ActiveDNSActivity activity;

    public LogoutConfirmListener(ActiveDNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        DnsRepository repository = MyApplication.getInstance().getRepository();
        repository.saveDnsConfig("");
        repository.editor.clear();
        repository.editor.commit();
        repository.loginEditor.putString("KEY_LOGIN_DETAIL", "");
        repository.loginEditor.commit();
        dialog.dismiss();

        Alerts.showSuccess(activity, activity.getResources().getString(R.string.str_logout_successfully));
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finishAffinity();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
