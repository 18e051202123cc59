/*
 * Before each test, the local stub servers are started and two entries are seeded into the
 * application's DNS repository. reload then drives MainActivity's refresh: it commits a remote
 * config naming the list URL and builds the activity without running its lifecycle. It then runs
 * an ApiTask with the activity's syncCallback, waits for it, and drains the main looper so posted
 * UI work runs. The tests check how fetched entries merge with the seeded ones and which stored
 * selections survive. They also check what a failed fetch leaves behind. AppState.isConnected is
 * static, so it is reset after each test.
 */
package com.dorvobex.dns.safe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorvobex.dns.safe.app.AppState;

import com.dorvobex.dns.safe.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import data.DnsRepository;
import json.JsonMapper;
import model.DnsConfig;
import model.DnsEntry;
import model.PurchaseSettings;
import network.ApiTask;

/** MainActivity's reload (its confirm runs syncCallback on appState.publicDnsUrl) against the stand-in list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same repository the application hands out, so entries seeded here are what the reload
     * merges into.
     */
    DnsRepository repo;

    @Before
    public void setUp() throws Exception {
        server.Stubs.start();
        repo = MyApplication.getInstance().getRepository();
        repo.addDns(new DnsEntry("Google", "8.8.8.8", "0.0.0.0"), false);
        // This entry stays in the list after a reload, so a public selection of it is kept in
        // listedOrPremiumSelectionsStay.
        repo.addDns(new DnsEntry("Retired DNS", "5.5.5.5", "5.5.5.6"), false);
    }

    @After
    public void serviceOff() {
        // A true value set by one test would otherwise carry into the next.
        AppState.isConnected = false;
    }

    /**
     * Only name and isPublic are set; those two fields are what the reload tests vary.
     */
    static void select(String name, boolean isPublic) {
        DnsConfig config = new DnsConfig();
        config.name = name;
        config.isPublic = isPublic;
        MyApplication.saveDnsConfig(config);
    }

    static void reload(String url) throws Exception {
        PurchaseSettings config = new PurchaseSettings();
        config.publicDnsUrl = url;
        // commit writes synchronously, so the config is in preferences before the activity is
        // built on the next line.
        MyApplication.getInstance().getRepository().preferences.edit().putString(DnsRepository.KEY_REMOTECONFIG, new JsonMapper().toJson(config)).commit();
        // get() without create() skips the lifecycle, so self is assigned by hand.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.self = activity;
        // Blocks up to 20 seconds for the background work; the idle that follows runs callbacks
        // the task posted, such as toasts.
        new ApiTask(activity.self, 1, activity.appState.publicDnsUrl, null, activity.syncCallback).execute().get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reloadReplacesEntriesAndClearsAPublicSelectionNoLongerListed() throws Exception {
        // The name is in neither the seeded nor the fetched list, so the reload drops the
        // selection and stops the service.
        select("Gone DNS", true);
        AppState.isConnected = true;
        reload("https://cdn.example/api/public_dns.json");
        List<String> names = new ArrayList<>();
        for (DnsEntry e : repo.getDnsList()) names.add(e.name);
        // Seeded entries keep their place and order, and fetched ones are appended after them.
        assertEquals(List.of("Google", "Retired DNS", "Cloudflare", "Quad9", "AdGuard"), names);
        assertEquals("8.8.4.4", repo.getDnsList().get(0).secondary);
        assertNull(MyApplication.getDnsConfig());
        assertFalse(AppState.isConnected);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, because others may precede it.
        assertEquals("ACTION_DEACTIVATE", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void listedOrPremiumSelectionsStay() throws Exception {
        select("Retired DNS", true);
        reload("https://cdn.example/api/public_dns.json");
        assertEquals("Retired DNS", MyApplication.getDnsConfig().name);
        // A non-public selection is kept even though no list entry carries its name.
        select("Family Shield", false);
        reload("https://cdn.example/api/public_dns.json");
        assertEquals("Family Shield", MyApplication.getDnsConfig().name);
    }

    @Test
    public void failedReloadShowsTheError() throws Exception {
        select("Google", true);
        reload("https://cdn.example/api/missing.json");
        // The failed fetch leaves the two seeded entries untouched, and the toast shows the raw
        // error body.
        assertEquals(2, repo.getDnsList().size());
        assertEquals("Google", MyApplication.getDnsConfig().name);
        assertEquals("{\"error\":\"Not found\"}", ShadowToast.getTextOfLatestToast());
    }
}
