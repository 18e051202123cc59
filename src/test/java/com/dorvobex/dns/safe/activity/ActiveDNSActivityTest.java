/*
 * Saves a DNS config with primary and secondary addresses, builds ActiveDNSActivity without its
 * lifecycle and gives it plain views for the fields the power path writes. The tests call
 * startVpn, onActivityResult and disconnectDns directly. They observe the consent request, the
 * DNSServices intent, broadcasts, toasts and the static AppState flags. Request code 0 ties
 * startVpn's consent request to the result handler. A last test passes a success reply to the
 * coupon callback.
 */
package com.dorvobex.dns.safe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.dns.safe.app.AppState;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;
import com.dorvobex.dns.safe.services.DNSServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import model.DnsConfig;

/**
 * The power button's path: startVpn, the VPN-consent result and disconnectDns. onCreate stops in
 * setContentView (LeftMenuView's NPFog layout), so the test sets the views these methods read, as onCreate would.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveDNSActivityTest {
    ActiveDNSActivity activity;

    @Before
    public void setUp() {
        // Both flags are static and outlive a test, so they are reset before each one.
        AppState.autoConnectPending = AppState.isConnected = false;
        DnsConfig dns = new DnsConfig();
        dns.name = "Cloudflare";
        dns.primary = "1.1.1.1";
        dns.secondary = "1.0.0.1";
        // The config is saved before the activity is built, and the service intent later carries
        // this same config.
        MyApplication.saveDnsConfig(dns);
        activity = Robolectric.buildActivity(ActiveDNSActivity.class).get();
        activity.thisActivity = activity;
        activity.activatedLayout = new LinearLayout(activity);
        activity.statusText = new TextView(activity);
        activity.statusDetailText = new TextView(activity);
        activity.activatedText = new TextView(activity);
        activity.powerButtonImage = new ImageView(activity);
    }

    @Test
    public void powerOnAsksForVpnConsentThenStartsTheService() {
        AppState.isConnected = true; // the power button sets it before startVpn
        activity.startVpn();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, consent.requestCode);
        // No service has started yet: startVpn only asks for consent, and the service waits for
        // the result.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // RESULT_OK for request code 0 is the path that starts DNSServices, with the saved config
        // under the DNSModelIntent extra.
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DNSServices.class.getName(), service.getComponent().getClassName());
        DnsConfig sent = (DnsConfig) service.getSerializableExtra("DNSModelIntent");
        assertEquals("Cloudflare", sent.name);
        assertEquals("1.1.1.1", sent.primary);
        assertEquals("1.0.0.1", sent.secondary);
        assertTrue(AppState.isConnected);
    }

    @Test
    public void declinedConsentPowerOffAndFlagClearRevert() {
        String off = activity.getString(R.string.str_no_connected);
        AppState.isConnected = true;
        // A declined consent clears isConnected, puts the status text back to not connected and
        // starts no service.
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertFalse(AppState.isConnected);
        assertEquals(off, activity.statusText.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        AppState.isConnected = true;
        // The text is cleared so that the check below proves disconnectDns wrote it again.
        activity.statusText.setText("");
        ActiveDNSActivity.disconnectDns(activity);
        assertFalse(AppState.isConnected);
        assertEquals(off, activity.statusText.getText().toString());
        // disconnectDns announces the stop as an ACTION_DEACTIVATE broadcast, which is the first
        // broadcast the app sent in this test.
        assertEquals("ACTION_DEACTIVATE", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        activity.startVpn(); // K clear: a failure, no consent asked
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.str_something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemedCouponWithNoFragmentShownSetsPremium() {
        // get() skipped onCreate, so the views the coupon callback updates are created here.
        activity.couponImage = new ImageView(activity);
        activity.titleText = new TextView(activity);
        // The reply body comes first and onSuccess follows; the body's msg field is what the toast
        // later shows.
        activity.couponRedeemCallback.onResponse("{\"success\":true,\"msg\":\"Coupon applied\"}");
        activity.couponRedeemCallback.onSuccess();
        assertTrue(MyApplication.getInstance().getRepository().isPremium());
        assertEquals(View.GONE, activity.couponImage.getVisibility());
        assertEquals("Coupon applied", ShadowToast.getTextOfLatestToast());
    }
}
