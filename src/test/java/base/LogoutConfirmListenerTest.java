/*
 * Seeds the app's repository with a logged-in session, then builds ActiveDNSActivity without its
 * lifecycle and drives logout, the about dialog and sharing by calling them directly. The session
 * is made of purchase settings with login enabled and about text, a saved DNS config, login detail
 * with auth 1 and saved credentials. Results are read back through MyApplication's getters, the
 * repository, the toast shadow and the next started intent. AppState.isConnected is static, so it
 * outlives each test, and the after hook resets it.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import model.AccountInfo;
import com.dorvobex.dns.safe.app.AppState;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.ActiveDNSActivity;
import com.dorvobex.dns.safe.activity.LoginActivity;
import com.dorvobex.dns.safe.app.MyApplication;

import data.DnsRepository;
import json.JsonMapper;
import model.DnsConfig;
import model.PurchaseSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logout (LogoutConfirmListener, the about dialog's button), the about dialog and share, on ActiveDNSActivity. */
@RunWith(RobolectricTestRunner.class)
public class LogoutConfirmListenerTest {
    ActiveDNSActivity activity;
    DnsRepository repository;

    @Before
    public void loggedInWithADns() {
        // This is the same repository the activity reads through MyApplication, so what is written
        // here is exactly what the code under test finds.
        repository = MyApplication.getInstance().getRepository();
        PurchaseSettings settings = new PurchaseSettings();
        settings.loginEnabled = true;
        settings.about = new PurchaseSettings.AboutInfo();
        settings.about.description = "Local VPN DNS";
        settings.about.developer = "Dorvobex";
        // Purchase settings are stored as JSON under the remote config key, and the about dialog
        // later reads its description and developer fields from this entry.
        repository.preferences.edit().putString(DnsRepository.KEY_REMOTECONFIG, new JsonMapper().toJson(settings)).commit();
        DnsConfig dns = new DnsConfig();
        dns.name = "Google";
        MyApplication.saveDnsConfig(dns);
        AccountInfo account = new AccountInfo();
        account.userInfo = new AccountInfo.UserInfo();
        // auth 1 is the value a known user receives in LoginActivityTest, so the stored session
        // reads as logged in.
        account.userInfo.auth = 1;
        repository.loginEditor.putString(DnsRepository.KEY_LOGIN_DETAIL, new JsonMapper().toJson(account)).commit();
        // Credentials go through their own editor, separate from the login detail, which lets the
        // logout test show that they survive while the session is cleared.
        repository.credentialsEditor.putString("username", "demo").putString("password", "demo1234").commit();
        activity = Robolectric.buildActivity(ActiveDNSActivity.class).get();
        // get() skips onCreate, so thisActivity is set by hand.
        activity.thisActivity = activity;
    }

    @After
    public void serviceOff() {
        // If the flag were left true, the next test's logout click would stop at the service
        // warning instead of going on.
        AppState.isConnected = false;
    }

    @Test
    public void logoutClearsSessionKeepsCredentialsAndOpensLogin() {
        Dialog confirm = new Dialog(activity);
        confirm.show();
        // The dialog is shown before onConfirm runs, so the later isShowing check proves that
        // onConfirm dismissed it.
        new LogoutConfirmListener(activity).onConfirm(confirm);
        assertNull(MyApplication.getDnsConfig());
        assertNull(MyApplication.getLoginInfo());
        assertNull(MyApplication.getPurchaseSettings());
        // Logout empties the session getters above but leaves the credentials editor's values in
        // place.
        assertEquals("demo", repository.getSavedCredentials().username);
        assertFalse(confirm.isShowing());
        assertEquals(activity.getString(R.string.str_logout_successfully), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutDialogShowsAboutAndLogoutWarnsWhileServiceOn() {
        activity.showAboutDialog();
        Dialog about = activity.aboutDialog;
        assertTrue(about.isShowing());
        assertEquals("Local VPN DNS", ((TextView) about.findViewById(R.id.text_description)).getText().toString());
        assertEquals("Dorvobex", ((TextView) about.findViewById(R.id.text_developed)).getText().toString());
        assertEquals(activity.getString(R.string.app_name), ((TextView) about.findViewById(R.id.text_name)).getText().toString());
        View logout = about.findViewById(R.id.btn_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        // While the flag is on, logout refuses: it only toasts a warning, and both the login info
        // and the DNS config stay stored.
        AppState.isConnected = true;
        logout.performClick();
        assertEquals(activity.getString(R.string.str_logout_warning_for_activate_server), ShadowToast.getTextOfLatestToast());
        assertNotNull(MyApplication.getLoginInfo());
        assertNotNull(MyApplication.getDnsConfig());
        AppState.isConnected = false;
        // With the flag off, the click goes on to inflate the confirm dialog, and the exception
        // shows that the code reached that step.
        assertThrows(Resources.NotFoundException.class, logout::performClick); // confirm dialog layout is an NPFog id
        about.findViewById(R.id.btn_close).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void aboutDialogHidesLogoutForPremiumAndShowsDashesWithoutConfig() {
        // Premium status hides the logout button in the about dialog.
        repository.setPremium(true);
        activity.showAboutDialog();
        assertEquals(View.GONE, activity.aboutDialog.findViewById(R.id.btn_logout).getVisibility());
        // Without a stored remote config the dialog has no about text, so the description falls
        // back to a single dash.
        repository.preferences.edit().remove(DnsRepository.KEY_REMOTECONFIG).commit();
        activity.showAboutDialog();
        assertEquals("-", ((TextView) activity.aboutDialog.findViewById(R.id.text_description)).getText().toString());
    }

    @Test
    public void shareSendsThePlayLinkThroughAChooser() {
        // The chooser carries the real send intent in EXTRA_INTENT, so its action, MIME type and
        // text are read from inside the chooser.
        activity.shareApp();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.dorvobex.dns.safe"));
    }
}
