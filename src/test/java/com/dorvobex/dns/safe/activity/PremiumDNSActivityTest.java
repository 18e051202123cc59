/*
 * Each test starts the stubs and clears both AppState flags. It then stores a gated remote config
 * with two private servers and builds a PremiumDNSActivity whose lifecycle is not run. Taps go
 * through the real row listener, which rows() finds by reflection. A tap that reaches the confirm
 * dialog is detected by the exception the dialog throws, and the test then calls the matching
 * confirm listener itself with the server the tap left in selectedServer. Subscribe results arrive
 * off the main thread, so assertions are preceded by loops that idle the looper until a started
 * activity or toast appears.
 */
package com.dorvobex.dns.safe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.CheckBox;

import com.dorvobex.dns.safe.app.AppState;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.dnslist.ServerListAdapter;
import data.DnsRepository;
import json.JsonMapper;
import model.DnsConfig;
import model.PurchaseSettings;

/**
 * The premium gate, subscribe and the plans dialog of PremiumDNSActivity. onCreate stops at setTransparentBars
 * (NPFog), so the tests do what onCreate does for the units they drive: context, and the row-selection
 * listener (the anonymous PremiumDNSOwner onCreate hands to the ServerListAdapter). Confirm dialogs stop
 * at their NPFog layout; the tests then run the confirm listener that dialog would call.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumDNSActivityTest {
    /**
     * Replaced whenever build() runs, so helpers must read it after the last build.
     */
    PremiumDNSActivity activity;
    DnsRepository repo;

    /** The premium part of stubs/server/data/www/api/dns_config.json as SplashActivity stores it. */
    public static void storeConfig(boolean gated) {
        PurchaseSettings config = new PurchaseSettings();
        // The chained assignment gives all three flags the same value, so gated=false switches
        // every gate off at once.
        config.subscriptionEnabled = config.oneTimeCostEnabled = config.couponCodeEnabled = gated;
        config.subscriptionConditions = config.oneTimeCostConditions = "https://cdn.example/help.html";
        config.privateDnsServers = new ArrayList<>();
        String[][] servers = {{"Family Shield", "127.0.0.2", "7"}, {"Kids Guard", "127.0.0.3", "0"}};
        for (String[] s : servers) {
            PurchaseSettings.PurchaseSettingsBuilder server = new PurchaseSettings.PurchaseSettingsBuilder();
            server.name = s[0];
            server.serverIp = s[1];
            server.trialDays = Integer.parseInt(s[2]);
            config.privateDnsServers.add(server);
        }
        // commit is synchronous, so the activity built right after this can read the config.
        MyApplication.getInstance().getRepository().editor
                .putString(DnsRepository.KEY_REMOTECONFIG, new JsonMapper().toJson(config)).commit();
    }

    /** Runs the main looper until the screen starts another activity (the subscribe request runs on a worker). */
    public static Intent awaitStartedActivity(PremiumDNSActivity activity) throws InterruptedException {
        // 400 tries with 50 ms sleeps, so the wait gives up after about 20 seconds plus idle time.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so a second call in a test
            // sees only later starts.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    @Before
    public void setUp() throws Exception {
        server.Stubs.start();
        // Both flags are static and are cleared so no state from another test steers the selection
        // gate.
        AppState.autoConnectPending = AppState.isConnected = false;
        repo = MyApplication.getInstance().getRepository();
        build(true);
    }

    void build(boolean gated) {
        storeConfig(gated);
        activity = Robolectric.buildActivity(PremiumDNSActivity.class).get();
        // The context field is set by hand because onCreate, which would set it, is not run.
        activity.context = activity;
    }

    /** The row listener onCreate builds (an anonymous PremiumDNSOwner), as the list's btn_use calls it. */
    PremiumDNSActivity.PremiumDNSOwner rows() throws Exception {
        // Anonymous inner classes are named Outer$1, Outer$2 and so on. The loop takes the first
        // of $1 to $19 that is a PremiumDNSOwner. Class.forName throws on a missing number instead
        // of skipping it.
        for (int i = 1; i < 20; i++) {
            Class<?> c = Class.forName(PremiumDNSActivity.class.getName() + "$" + i);
            if (PremiumDNSActivity.PremiumDNSOwner.class.isAssignableFrom(c)) {
                // The one constructor of an anonymous inner class takes the enclosing activity,
                // which newInstance passes.
                var ctor = c.getDeclaredConstructors()[0];
                ctor.setAccessible(true);
                return (PremiumDNSActivity.PremiumDNSOwner) ctor.newInstance(activity);
            }
        }
        throw new AssertionError("no PremiumDNSOwner in onCreate");
    }

    /** The action reached AlertUtils.showConfirmDialog, which stops at its NPFog layout. */
    public static void assertAsksToConfirm(Runnable action) {
        // fail throws an AssertionError, which the catch below does not trap, so an action that
        // returns normally fails the test.
        try {
            action.run();
            fail("no confirm dialog");
        } catch (Resources.NotFoundException e) {
            // A NotFoundException counts only if showConfirmDialog is on its stack; one from
            // anywhere else fails here.
            assertTrue(java.util.Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getMethodName().equals("showConfirmDialog")));
        }
    }

    static void tap(ServerListAdapter.ServerSelectionListener rows, PremiumDNSActivity activity, int index) {
        // Passes the server at that index and the index itself, the same pair the list's button
        // would pass.
        rows.onServerSelected(activity.remoteConfig.privateDnsServers.get(index), index);
    }

    @Test
    public void premiumUserSubscribesAServerAndGoesToActiveDns() throws Exception {
        // With premium set, the tap goes to the confirm dialog instead of the plans dialog.
        repo.setPremium(true);
        PremiumDNSActivity.PremiumDNSOwner rows = rows();
        assertAsksToConfirm(() -> tap(rows, activity, 0));
        // Runs the confirm listener on the server the tap stored in selectedServer before the
        // dialog threw.
        new PremiumDNSSaveFallbackListener(rows, activity.selectedServer).onConfirm(new Dialog(activity));

        Intent started = awaitStartedActivity(activity);
        assertEquals(ActiveDNSActivity.class.getName(), started.getComponent().getClassName());
        // Tests one bit of the flag mask, so other flags may also be set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("Successfully", ShadowToast.getTextOfLatestToast());
        DnsConfig saved = MyApplication.getDnsConfig();
        assertEquals("Family Shield", saved.name);
        assertEquals("127.0.0.2", saved.primary);
        assertTrue(saved.subscribed);
        assertEquals("127.0.0.1", saved.publicIp);
        // Only the tapped server, row 0, is marked subscribed in the stored settings; row 1 stays
        // unsubscribed.
        assertTrue(MyApplication.getPurchaseSettings().privateDnsServers.get(0).subscribed);
        assertFalse(MyApplication.getPurchaseSettings().privateDnsServers.get(1).subscribed);
        assertFalse(AppState.isConnected);
    }

    @Test
    public void failedSubscribeIsShownAndNothingIsSaved() throws Exception {
        repo.setPremium(true);
        PremiumDNSActivity.PremiumDNSOwner rows = rows();
        activity.remoteConfig.privateDnsServers.get(0).serverIp = "127.0.0.9"; // no premium API there
        assertAsksToConfirm(() -> tap(rows, activity, 0));
        new PremiumDNSSaveFallbackListener(rows, activity.selectedServer).onConfirm(new Dialog(activity));

        String error = activity.getString(R.string.str_something_went_wrong);
        // Polls up to 400 times at 25 ms each and stops as soon as the error toast appears.
        for (int i = 0; i < 400 && !error.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // On failure, neither a selection nor a subscribed flag is saved.
        assertNull(MyApplication.getDnsConfig());
        assertFalse(MyApplication.getPurchaseSettings().privateDnsServers.get(0).subscribed);
    }

    @Test
    public void selectionGate() throws Exception {
        // Gated, new user: the plans dialog instead of a selection.
        tap(rows(), activity, 0);
        assertTrue(activity.plansDialog.isShowing());
        // Gated and not premium, so the tap opens the plans dialog and selectedIndex still holds
        // row 0.
        assertEquals(0, activity.selectedIndex);

        // Premium, the server already active: a warning only.
        repo.setPremium(true);
        // Cleared so the assertNull further down shows that this branch opened no new plans
        // dialog.
        activity.plansDialog = null;
        activity.activeServer = new DnsConfig();
        // The name matches row 0, so tapping row 0 gives only the already-activated toast.
        activity.activeServer.name = "Family Shield";
        tap(rows(), activity, 0);
        assertEquals(activity.getString(R.string.alert_already_activated), ShadowToast.getTextOfLatestToast());

        // Premium, another server connected: confirm to stop it, then the service is deactivated and the new one pending.
        DnsConfig active = activity.activeServer;
        MyApplication.saveDnsConfig(active);
        // A saved, connected server makes the tap on row 1 ask to stop the current one first.
        AppState.isConnected = true;
        PremiumDNSActivity.PremiumDNSOwner rows = rows();
        assertAsksToConfirm(() -> tap(rows, activity, 1));
        new PremiumDNSSelectListener(rows, activity.selectedServer).onConfirm(new Dialog(activity));
        // Index 0 is the first broadcast of this test, the deactivation sent by the confirm
        // listener.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("ACTION_DEACTIVATE", sent.getAction());
        assertEquals("127.0.0.3", activity.pendingServer.primary);
        assertNull(activity.plansDialog);

        // Not gated: a user without premium selects without a plan.
        AppState.isConnected = false;
        repo.setPremium(false);
        // Rebuilds the activity with every gate off, so a non-premium tap reaches confirm and no
        // plans dialog.
        build(false);
        PremiumDNSActivity.PremiumDNSOwner free = rows();
        assertAsksToConfirm(() -> tap(free, activity, 1));
        assertNull(activity.plansDialog);
    }

    @Test
    public void plansDialogPurchaseAndRestoreEndUnpaidForANewUser() {
        activity.showPlansDialog();
        Dialog plans = activity.plansDialog;
        assertTrue(plans.isShowing());
        ((CheckBox) plans.findViewById(R.id.box_terms_checked)).setChecked(true);

        // The terms box must be checked first; this click is the restore path and is expected to
        // leave nothing stored.
        plans.findViewById(R.id.btn_subscribe_now).performClick(); // restore
        shadowOf(Looper.getMainLooper()).idle();

        assertAsksToConfirm(() -> plans.findViewById(R.id.btn_subscribe).performClick()); // buy, then its confirm runs:
        // What the buy button's confirm would run: the product id and the "subs" type.
        PremiumDNSActivity.startPurchaseFlow(activity, "com.dorvobex.dns.safe.subscriptions", "subs");
        shadowOf(Looper.getMainLooper()).idle();

        // The purchase type is stored as soon as the flow starts, even though no purchase is
        // recorded after it.
        assertEquals("subs", repo.preferences.getString("KEY_SUBSCRIBE_TYPE", ""));
        assertEquals("", repo.preferences.getString(DnsRepository.KEY_SUBSCRIBE_PURCHASE, ""));
        assertNull(MyApplication.getPurchase());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
