/*
 * Robolectric tests of the public DNS screen and of DnsListAdapter. The first two tests build a
 * PublicDNSActivity without onCreate, store a remote config pointing at a list URL and assign the
 * views the fetch callback touches. They then run one ApiTask with the activity's callback and
 * check what is stored and shown. The other tests seed the repository with three entries, two
 * built-in and one custom, and drive the adapter directly: row state, the use button, removal and
 * filtering. The static connected flag is reset after each test because the use test sets it.
 */
package app.dnslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorvobex.dns.safe.app.AppState;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.PublicDNSActivity;
import com.dorvobex.dns.safe.app.MyApplication;
import com.dorvobex.dns.safe.views.SearchEditTextView;
import com.dorvobex.dns.safe.services.DNSServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import data.DnsRepository;
import json.JsonMapper;
import model.DnsConfig;
import model.DnsEntry;
import model.PurchaseSettings;
import network.ApiTask;

/** PublicDNSActivity fetches an empty list and shows it in rows, and the list rules: use, remove, filter. */
@RunWith(RobolectricTestRunner.class)
public class DnsListAdapterTest {
    final Application app = RuntimeEnvironment.getApplication();
    final DnsRepository repo = MyApplication.getInstance().getRepository();

    @Before
    public void startStubs() throws Exception {
        server.Stubs.start();
    }

    @After
    public void serviceOff() {
        // The flag is static, so clearing it keeps one test's connected state from leaking into
        // the next.
        AppState.isConnected = false;
    }

    static DnsEntry entry(String name, String primary, String secondary, boolean custom) {
        DnsEntry e = new DnsEntry(name, primary, secondary);
        e.custom = custom;
        return e;
    }

    DnsListAdapter adapter() {
        // addDns with replace false appends, so calling this helper twice in one test would
        // duplicate entries; each test calls it once. The third entry is the only custom one.
        for (DnsEntry e : Arrays.asList(entry("Cloudflare", "1.1.1.1", "1.0.0.1", false), entry("Google", "8.8.8.8", "8.8.4.4", false), entry("My Home", "10.0.0.1", "10.0.0.2", true))) {
            repo.addDns(e, false);
        }
        // The last argument is the selected name. The use test then expects the second row, whose
        // name matches, to be activated.
        return new DnsListAdapter(app, repo.getDnsList(), "Google");
    }

    static RecyclerView shown(RecyclerView list) {
        // A RecyclerView creates children only after measure and layout. A 480 × 1600 px box is
        // tall enough for every row here, so child index equals adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    static RecyclerView shown(DnsListAdapter adapter) {
        RecyclerView list = new RecyclerView(adapter.context, null);
        list.setAdapter(adapter);
        return shown(list);
    }

    static String text(RecyclerView list, int row, int id) {
        // The row is a child index, which matches the adapter position only because all rows fit
        // and nothing is scrolled.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** PublicDNSActivity with the stand-in's public DNS URL stored, and the views its fetch callback reads (the list's id is an NPFog one). */
    PublicDNSActivity publicDnsScreen(String url) {
        PurchaseSettings config = new PurchaseSettings();
        config.publicDnsUrl = url;
        repo.preferences.edit().putString(DnsRepository.KEY_REMOTECONFIG, new JsonMapper().toJson(config)).commit();
        // Only get() is called, so onCreate does not run and the fields its code would set are
        // assigned below.
        PublicDNSActivity activity = Robolectric.buildActivity(PublicDNSActivity.class).get();
        activity.setContentView(R.layout.dashborad_mobile_activity);
        activity.thisActivity = activity;
        activity.noDataText = activity.findViewById(R.id.txt_no_data_found);
        activity.dividerView = activity.findViewById(R.id.horizontal_line);
        activity.searchView = activity.findViewById(R.id.edt_search);
        activity.addButton = activity.findViewById(R.id.iv_add_dns);
        // A RecyclerView outside the layout; shown() measures and lays it out later.
        activity.recyclerView = new RecyclerView(activity, null);
        return activity;
    }

    static void fetch(PublicDNSActivity activity) throws Exception {
        // Runs the request onCreate would start, using the stored URL, no progress view and the
        // activity's callback. get() waits at most 20 s for the worker, and idling the looper
        // afterwards runs onPostExecute.
        new ApiTask(activity.thisActivity, 1, activity.purchaseSettings.publicDnsUrl, null, activity.apiCallback).execute().get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyListIsFetchedSavedAndShownInRows() throws Exception {
        // Storage starts empty. After the fetch, the test expects the four served entries stored
        // in order and not marked custom, shown as rows, with search and add visible.
        PublicDNSActivity activity = publicDnsScreen("https://cdn.example/api/public_dns.json");
        fetch(activity);
        ArrayList<DnsEntry> stored = repo.getDnsList();
        assertEquals(Arrays.asList("Cloudflare", "Google", "Quad9", "AdGuard"), names(stored));
        assertFalse(stored.get(0).custom);
        RecyclerView list = shown(activity.recyclerView);
        // Four children means every fetched entry was bound to a row; row 2 is the third entry.
        assertEquals(4, list.getChildCount());
        assertEquals("Quad9", text(list, 2, R.id.text_name));
        assertEquals("149.112.112.112", text(list, 2, R.id.txt_secondary_dns));
        assertEquals(View.GONE, activity.noDataText.getVisibility());
        assertEquals(View.VISIBLE, activity.searchView.getVisibility());
        assertEquals(View.VISIBLE, activity.addButton.getVisibility());
    }

    @Test
    public void failedFetchShowsNoData() throws Exception {
        // This URL is expected to fail, so nothing is stored and the empty state shows with the
        // list and the add button hidden.
        PublicDNSActivity activity = publicDnsScreen("https://cdn.example/api/missing.json");
        fetch(activity);
        assertTrue(repo.getDnsList().isEmpty());
        assertEquals(View.VISIBLE, activity.noDataText.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.addButton.getVisibility());

        // A search typed with no list loaded (the listener onCreate sets on the search field) keeps the empty state.
        for (int i = 1; i < 20; i++) {
            // The search listener is an anonymous class, so the loop tries the names $1 to $19. It
            // builds the first one implementing SearchListener reflectively, with the activity as
            // its outer instance.
            Class<?> c = Class.forName(PublicDNSActivity.class.getName() + "$" + i);
            if (SearchEditTextView.SearchListener.class.isAssignableFrom(c)) {
                var ctor = c.getDeclaredConstructors()[0];
                ctor.setAccessible(true);
                ((SearchEditTextView.SearchListener) ctor.newInstance(activity)).onSearch("goo");
                break;
            }
        }
        // Advances the main looper clock by 1.5 s so any delayed work the search posted runs
        // before the check.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.noDataText.getVisibility());
    }

    @Test
    public void useInARowStoresTheSelectedDnsAndRestartsARunningService() {
        RecyclerView list = shown(adapter());
        // Row 1 carries the selected name and is activated. The built-in row hides its remove
        // button, and the custom row shows it.
        assertTrue(list.getChildAt(1).isActivated());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btn_remove).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.btn_remove).getVisibility());

        // With the service marked connected, use is expected both to save the config and to
        // restart DNSServices with it.
        AppState.isConnected = true;
        list.getChildAt(0).findViewById(R.id.btn_use).performClick();
        DnsConfig selected = MyApplication.getDnsConfig();
        assertEquals("Cloudflare", selected.name);
        assertEquals("1.1.1.1", selected.primary);
        assertEquals("1.0.0.1", selected.secondary);
        assertTrue(selected.isPublic);
        // getNextStartedService returns the Intent given to startService, whose extra carries the
        // config under the key DNSServices reads.
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(DNSServices.class.getName(), restart.getComponent().getClassName());
        assertEquals("Cloudflare", ((DnsConfig) restart.getSerializableExtra("DNSModelIntent")).name);
    }

    @Test
    public void removeDropsOnlyACustomEntry() {
        DnsListAdapter adapter = adapter();
        // Removing the built-in first entry is expected to change nothing, in the adapter or in
        // storage.
        adapter.remove(adapter.items.get(0));
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, repo.getDnsList().size());

        // Row 2 is the custom entry, and its remove button drops it from both the adapter and
        // storage.
        shown(adapter).getChildAt(2).findViewById(R.id.btn_remove).performClick();
        assertEquals(2, adapter.getItemCount());
        assertEquals(Arrays.asList("Cloudflare", "Google"), names(repo.getDnsList()));
    }

    @Test
    public void filterNarrowsAndClearingRestores() {
        DnsListAdapter adapter = adapter();
        // "goo" keeps only the second entry, whose name starts with a capital, so matching ignores
        // case. An unmatched query empties the view, and an empty query brings back all three.
        adapter.filter("goo");
        assertEquals(Arrays.asList("Google"), names(adapter.items));
        adapter.filter("nothing");
        assertEquals(0, adapter.getItemCount());
        adapter.filter("");
        assertEquals(3, adapter.getItemCount());
    }

    static ArrayList<String> names(ArrayList<DnsEntry> entries) {
        ArrayList<String> names = new ArrayList<>();
        for (DnsEntry e : entries) names.add(e.name);
        return names;
    }
}
