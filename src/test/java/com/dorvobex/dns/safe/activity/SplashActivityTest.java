/*
 * Each test starts the stubs and builds a SplashActivity without its lifecycle, wiring
 * thisActivity by hand. resume runs ApiTask with the activity's apiCallback, waits for it, and
 * drains the main looper. Success stores the fetched settings and a first-run date, then routes to
 * the next screen only after a delay. So the tests first assert that nothing started, then advance
 * the looper clock by one second. Failed or non-JSON replies show the error and leave both the
 * screen and any stored settings in place.
 */
package com.dorvobex.dns.safe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.dorvobex.dns.safe.app.MyApplication;

import java.util.concurrent.TimeUnit;

import json.JsonMapper;
import model.PurchaseSettings;
import network.ApiTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** SplashActivity's apiCallback run through ApiTask as onResume joins them, against the stand-in config. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The config URL served by server.Stubs; ApiTaskTest uses the same URL for its GET test.
     */
    static final String CONFIG = "https://cdn.example/api/dns_config.json";
    SplashActivity splash;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server.Stubs.start();
        splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.thisActivity = splash;
        prefs = MyApplication.getInstance().getRepository().preferences;
    }

    void resume(String url) throws Exception {
        // Method 1 is the GET that ApiTaskTest uses for the same URL.
        ApiTask task = new ApiTask(splash.thisActivity, 1, url, null, splash.apiCallback);
        task.execute();
        // Waits up to 20 seconds for the request, then the idle runs the callback work posted to
        // the main looper.
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesConfigThenRoutesToDeviceDetection() throws Exception {
        resume(CONFIG);
        PurchaseSettings stored = MyApplication.getPurchaseSettings();
        JsonMapper json = new JsonMapper();
        // Compares serialised forms, so every field of the stored settings must match what the
        // activity holds.
        assertEquals(json.toJson(splash.purchaseSettings), json.toJson(stored));
        assertEquals("Xtream", stored.loginMode);
        assertEquals("https://cdn.example/api/coupon", stored.couponCheckApi);
        assertEquals(2, stored.privateDnsServers.size());
        assertFalse(stored.privateDnsServers.get(0).noTrial);
        assertTrue(stored.privateDnsServers.get(1).noTrial);
        assertEquals("Dorvobex", stored.about.developer);
        // The date is written when none is stored yet.
        assertFalse(prefs.getString("KEY_DATE", "").isEmpty());
        // Nothing has started yet, because routing waits on a delayed main-looper task.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Runs every main-looper task due within the next 1000 ms, which releases the delayed
        // route.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(DetectDeviceTypeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dateStaysFirstAndLoginGateRoutesToLogin() throws Exception {
        // A stored date and device type are set beforehand; the date must survive the resume
        // unchanged.
        prefs.edit().putString("KEY_DATE", "01-01-2020 10:00:00").putString("KEY_DEVICE_TYPE_NAME", "Mobile").commit();
        resume(CONFIG);
        assertEquals("01-01-2020 10:00:00", prefs.getString("KEY_DATE", ""));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // With a device type already stored, the same config routes to LoginActivity instead of
        // device detection.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void errorStaysOnSplashAndShowsTheMessage() throws Exception {
        resume("https://cdn.example/api/missing.json");
        // The toast shows the raw error body, and no settings are stored.
        assertEquals("{\"error\":\"Not found\"}", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getPurchaseSettings());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // A reply that is not JSON is an error too, and keeps the stored configuration.
        PurchaseSettings good = new PurchaseSettings();
        good.loginMode = "Xtream";
        // A good config is stored first, so the check below shows it is not overwritten.
        prefs.edit().putString("KEY_REMOTECONFIG", new JsonMapper().toJson(good)).commit();
        // The help page is served but is not JSON, so the callback treats it as an error.
        resume("https://cdn.example/help.html");
        assertEquals("Xtream", MyApplication.getPurchaseSettings().loginMode);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
