/*
 * A PublicDNSActivity is built without its lifecycle, and the fields onCreate would set are
 * assigned by hand. The dialog's OK button runs AddDnsConfirmListener. confirm fills the three
 * fields, clears earlier errors on name and primary, and clicks OK. A valid entry is trimmed,
 * stored as custom, shown by the adapter, confirmed by a toast, and closes the dialog. An empty
 * name, a bad address or a taken name leaves the list and the dialog as they were.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.PublicDNSActivity;
import com.dorvobex.dns.safe.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dnslist.DnsListAdapter;
import data.DnsRepository;
import model.DnsEntry;

/** PublicDNSActivity's add-DNS dialog confirmed through AddDnsConfirmListener. */
@RunWith(RobolectricTestRunner.class)
public class AddDnsConfirmListenerTest {
    PublicDNSActivity activity;
    DnsRepository repo;
    EditText name, primary, secondary;

    @Before
    public void openDialog() {
        repo = MyApplication.getInstance().getRepository();
        // One existing entry gives the duplicate check a name to clash with, and puts a new entry
        // at index 1.
        repo.addDns(new DnsEntry("My Cloudflare", "1.1.1.1", "1.0.0.1"), false);
        activity = Robolectric.buildActivity(PublicDNSActivity.class).get();
        // What onCreate sets up for the list (its RecyclerView is found through an NPFog id) and the add button for the dialog.
        activity.setContentView(R.layout.dashborad_mobile_activity);
        activity.noDataText = activity.findViewById(R.id.txt_no_data_found);
        // A bare RecyclerView that is never added to the layout; only its visibility is read.
        activity.recyclerView = new RecyclerView(activity, null);
        activity.dnsList = repo.getDnsList();
        // The adapter gets the same list the activity holds, so its item count follows what the
        // listener adds.
        activity.adapter = new DnsListAdapter(activity, activity.dnsList, "");
        activity.dialog = new Dialog(activity, R.style.ThemeDialog);
        activity.dialog.setContentView(R.layout.add_dns_dialog);
        name = activity.dialog.findViewById(R.id.edt_dns_name);
        primary = activity.dialog.findViewById(R.id.edt_primary_ip);
        secondary = activity.dialog.findViewById(R.id.edt_secondary_ip);
        activity.dialog.findViewById(R.id.btn_ip_ok).setOnClickListener(new AddDnsConfirmListener(activity, name, primary, secondary));
        activity.dialog.show();
    }

    void confirm(String n, String p, String s) {
        name.setText(n);
        primary.setText(p);
        secondary.setText(s);
        // Errors left by an earlier click are cleared so each assertion sees only the latest
        // click. The secondary field is not reset, and the refusal test expects it to stay null.
        name.setError(null);
        primary.setError(null);
        activity.dialog.findViewById(R.id.btn_ip_ok).performClick();
    }

    @Test
    public void addsStoresAndListsACustomDns() {
        // " Cloudflare " is stored trimmed as "Cloudflare"; it only has to differ exactly from "My
        // Cloudflare".
        confirm(" Cloudflare ", "192.168.1.1", "192.168.1.2"); // "My Cloudflare" is another name
        DnsEntry stored = repo.getDnsList().get(1);
        assertEquals("Cloudflare", stored.name);
        assertEquals("192.168.1.2", stored.secondary);
        assertTrue(stored.custom);
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("Cloudflare", activity.adapter.items.get(1).name);
        // Once the list has entries, the listener shows the list view.
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals("Added successfully.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void refusesAnEmptyFieldABadAddressAndADuplicate() {
        confirm("", "192.168.1.1", "192.168.1.2");
        assertEquals("Enter name", name.getError().toString());
        // 256 is outside 0 to 255, so the primary address is refused with an error on that field.
        confirm("Office", "192.168.1.256", "192.168.1.2");
        assertEquals("Enter a valid primary IP address", primary.getError().toString());
        // An exact name match is refused with a toast instead of a field error.
        confirm("My Cloudflare", "192.168.1.1", "192.168.1.2");
        assertEquals("A DNS with this name already exists.", ShadowToast.getTextOfLatestToast());
        // After all three refusals, only the seeded entry remains in both the repository and the
        // adapter, and the dialog stays open.
        assertEquals(1, repo.getDnsList().size());
        assertEquals(1, activity.adapter.getItemCount());
        assertTrue(activity.dialog.isShowing());
        assertNull(secondary.getError());
    }
}
