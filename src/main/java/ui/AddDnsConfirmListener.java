// Confirm button of PublicDNSActivity's add-DNS dialog: checks the fields as AddServerClickListener does, then stores and lists a custom entry.
package ui;

import android.view.View;
import android.widget.EditText;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.PublicDNSActivity;
import com.dorvobex.dns.safe.app.MyApplication;

import app.util.Alerts;
import model.DnsEntry;

public final class AddDnsConfirmListener implements View.OnClickListener {
    static final String IPV4 = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
    public final PublicDNSActivity activity;
    public final EditText nameInput;
    public final EditText primaryIpInput;
    public final EditText secondaryIpInput;

    public AddDnsConfirmListener(PublicDNSActivity activity, EditText nameInput, EditText primaryIpInput, EditText secondaryIpInput) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.primaryIpInput = primaryIpInput;
        this.secondaryIpInput = secondaryIpInput;
    }

    @Override
    public void onClick(View v) {
        // Trimming lets input with surrounding spaces pass the pattern and the name check.
        String name = nameInput.getText().toString().trim();
        String primary = primaryIpInput.getText().toString().trim();
        String secondary = secondaryIpInput.getText().toString().trim();
        // Checks stop at the first failure, so one click shows at most one field error, and the
        // dialog stays open.
        if (name.isEmpty()) {
            nameInput.setError(activity.getString(R.string.str_enter_name));
        } else if (primary.isEmpty()) {
            primaryIpInput.setError(activity.getString(R.string.str_enter_primary_ip_address));
        } else if (!primary.matches(IPV4)) {
            primaryIpInput.setError(activity.getString(R.string.str_enter_valid_primary_ip_address));
        } else if (secondary.isEmpty()) {
            secondaryIpInput.setError(activity.getString(R.string.str_enter_secondary_ip_address));
        } else if (!secondary.matches(IPV4)) {
            secondaryIpInput.setError(activity.getString(R.string.str_enter_valid_secondary_ip_address));
        } else {
            // Names are compared exactly after trimming, so "Google" and "google" can both exist;
            // addresses are not compared, so two names may share the same IPs.
            for (DnsEntry e : activity.dnsList) {
                if (e.name.equals(name)) {
                    Alerts.showError(activity, "A DNS with this name already exists.");
                    // Returns without dismissing, so the user can change the name and confirm
                    // again.
                    return;
                }
            }
            DnsEntry entry = new DnsEntry(name, primary, secondary);
            entry.custom = true;
            // The in-memory list and the repository are updated separately; the adapter shows the
            // list, not the repository.
            activity.dnsList.add(entry);
            MyApplication.getInstance().getRepository().addDns(entry, false);
            // With no adapter, only dnsList and the repository change and the list views are left
            // as they are.
            if (activity.adapter != null) {
                // The empty-state text is hidden because the list now holds at least this entry.
                activity.noDataText.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
                // Points the adapter at the same list object, so later changes to dnsList show
                // after another notifyDataSetChanged.
                activity.adapter.items = activity.dnsList;
                activity.adapter.notifyDataSetChanged();
            }
            Alerts.showSuccess(activity, activity.getString(R.string.str_successfulyy_added));
            // The dialog is dismissed only on this success path.
            activity.dialog.dismiss();
        }
    }
}
