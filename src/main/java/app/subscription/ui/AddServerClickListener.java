/*
 * Validates the add-server form and adds a custom DnsEntry to the dashboard list and repository
 * when the name and both IPv4 addresses pass. Checks run in the order name, primary, secondary.
 * The first failure sets an error on its own field and stops. If the name is already in the list,
 * an error alert is shown instead. Otherwise the grid adapter is refreshed and the edit dialog is
 * dismissed.
 */
package app.subscription.ui;

import android.view.View;
import android.widget.EditText;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;

import java.util.Iterator;

import np.NPFog;

import app.dnslist.DnsListAdapter;
import app.util.Alerts;
import model.DnsEntry;

public final class AddServerClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;
    public final EditText nameInput;
    public final EditText primaryIpInput;
    public final EditText secondaryIpInput;

    public AddServerClickListener(DashboardFragment fragment, EditText nameInput, EditText primaryIpInput, EditText secondaryIpInput) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.primaryIpInput = primaryIpInput;
        this.secondaryIpInput = secondaryIpInput;
    }

    @Override
    public final void onClick(View v) {
        DashboardFragment fragment = this.fragment;
        EditText nameInput = this.nameInput;
        EditText primaryIpInput = this.primaryIpInput;
        EditText secondaryIpInput = this.secondaryIpInput;
        if (nameInput.getText().toString().trim().isEmpty()) {
            nameInput.setError(fragment.getString(R.string.str_enter_name));
            return;
        }
        if (primaryIpInput.getText().toString().trim().isEmpty()) {
            primaryIpInput.setError(fragment.getString(R.string.str_enter_primary_ip_address));
            return;
        }
        if (!primaryIpInput.getText().toString().trim().matches("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$")) {
            primaryIpInput.setError(fragment.getString(R.string.str_enter_valid_primary_ip_address));
        } else if (secondaryIpInput.getText().toString().trim().isEmpty()) {
            secondaryIpInput.setError(fragment.getString(R.string.str_enter_secondary_ip_address));
        } else if (!secondaryIpInput.getText().toString().trim().matches("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$")) {
            secondaryIpInput.setError(fragment.getString(R.string.str_enter_valid_secondary_ip_address));
        } else {
            DnsEntry entry = new DnsEntry(nameInput.getText().toString().trim(), primaryIpInput.getText().toString().trim(), secondaryIpInput.getText().toString().trim());
            // The custom flag is set before the duplicate check and the store, so the repository
            // gets the entry with it already set.
            entry.custom = true;
            boolean exists = false;
            // An empty list skips the scan, so exists stays false.
            if (fragment.items != null && !fragment.items.isEmpty()) {
                Iterator<DnsEntry> iterator = fragment.items.iterator();
                while (iterator.hasNext()) {
                    // Duplicates are matched on name only and are case-sensitive. Addresses are
                    // not compared, so "Home" and "home" can both be added.
                    if (iterator.next().name.equals(entry.name)) {
                        exists = true;
                        break;
                    }
                }
            }
            if (exists) {
                Alerts.showError(fragment.context, fragment.getResources().getString(NPFog.d(2092943481)));
            } else {
                // The list and repository change before any UI update, so the entry is kept even
                // when no adapter exists.
                fragment.items.add(entry);
                MyApplication.getInstance().getRepository().addDns(entry, false);
                // Without an adapter, the grid is not refreshed and no success alert appears, but
                // the dialog below is still dismissed.
                if (fragment.adapter != null) {
                    // 8 and 0 are View.GONE and View.VISIBLE: the empty-state text hides and the
                    // grid shows, now that the list holds at least one item.
                    fragment.emptyText.setVisibility(8);
                    fragment.gridView.setVisibility(0);
                    DnsListAdapter listAdapter = fragment.adapter;
                    // The adapter is handed the fragment's context and the same list object, then
                    // notifyDataSetChanged redraws the grid.
                    listAdapter.context = fragment.context;
                    listAdapter.items = fragment.items;
                    listAdapter.notifyDataSetChanged();
                    Alerts.showSuccess(fragment.context, fragment.getString(R.string.str_successfulyy_added));
                }
                // The dialog closes only on a successful add. On any validation error or duplicate
                // it stays open so the user can correct the input.
                fragment.editDialog.dismiss();
            }
        }
    }
}
