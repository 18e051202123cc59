// Rows of the public/custom DNS list (active one marked): "use" selects an entry, "remove" drops a custom one, filter narrows by name.
package app.dnslist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvobex.dns.safe.app.AppState;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;
import com.dorvobex.dns.safe.services.DNSServices;

import java.util.ArrayList;

import model.DnsConfig;
import model.DnsEntry;

/**
 * The full list and the shown list are separate fields, so filtering changes only what is bound
 * while removal must update both.
 */
public class DnsListAdapter extends RecyclerView.Adapter<DnsListAdapter.Holder> {
    public Context context;
    /**
     * The rows currently bound: the same object as allItems when no filter text is set, or a new
     * list built by filter.
     */
    public ArrayList<DnsEntry> items;
    public int focusPosition;
    /**
     * Rows are marked active by name equality alone, so two entries sharing a name would both show
     * as active.
     */
    public String activeName;
    /**
     * Starts as the same list object the caller passed in, so changes through either reference are
     * seen by both.
     */
    final ArrayList<DnsEntry> allItems;

    public DnsListAdapter(Context context, ArrayList<DnsEntry> items, String activeName) {
        this.context = context;
        this.items = items;
        this.allItems = items;
        this.activeName = activeName;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name, primary, secondary;
        final View use, remove;

        Holder(View v) {
            super(v);
            name = v.findViewById(R.id.text_name);
            primary = v.findViewById(R.id.txt_primary_dns);
            secondary = v.findViewById(R.id.txt_secondary_dns);
            use = v.findViewById(R.id.btn_use);
            remove = v.findViewById(R.id.btn_remove);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.dns_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DnsEntry entry = items.get(position);
        // For example, with activeName "Google", only the row whose name is exactly "Google" is
        // activated and has its use button disabled.
        boolean active = entry.name.equals(activeName);
        holder.name.setText(entry.name);
        holder.primary.setText(entry.primary);
        holder.secondary.setText(entry.secondary);
        holder.itemView.setActivated(active);
        // The use button is disabled on the active row, so the current selection cannot be
        // re-applied from its own row.
        holder.use.setEnabled(!active);
        holder.remove.setVisibility(entry.custom ? View.VISIBLE : View.GONE);
        // The click lambdas capture the entry rather than the position, so they act on the bound
        // entry even after the list shifts.
        holder.use.setOnClickListener(v -> use(entry));
        holder.remove.setOnClickListener(v -> remove(entry));
        holder.use.setOnFocusChangeListener(new FocusPositionListener(this, position));
        holder.remove.setOnFocusChangeListener(new FocusPositionListener(this, position));
    }

    /** Stores the entry as the selected DNS; a running service is restarted with it. */
    public void use(DnsEntry entry) {
        DnsConfig config = new DnsConfig();
        config.name = entry.name;
        config.primary = entry.primary;
        config.secondary = entry.secondary;
        // isPublic is set to true for every entry picked here, custom ones included.
        config.isPublic = true;
        // The config is saved before any service start, so the stored selection is updated even
        // when the service is off.
        MyApplication.saveDnsConfig(config);
        // The service is restarted with the new config only while AppState.isConnected is set;
        // otherwise only the stored selection changes.
        if (AppState.isConnected) context.startService(new Intent(context, DNSServices.class).putExtra("DNSModelIntent", config));
        activeName = entry.name;
        // A full rebind is used so the previously active row is unmarked and its use button
        // enabled again.
        notifyDataSetChanged();
    }

    /** Deletes a custom entry from the list and the store; other entries stay. */
    public void remove(DnsEntry entry) {
        if (!entry.custom) return;
        // When unfiltered, items and allItems are the same list, so the second removal finds
        // nothing; when filtered, both lists must drop the entry.
        allItems.remove(entry);
        items.remove(entry);
        MyApplication.getInstance().getRepository().removeDns(entry);
        notifyDataSetChanged();
    }

    /** Keeps the entries whose name contains the text (any case); empty text shows all. */
    public void filter(String text) {
        // Resetting to allItems first makes each call filter the full list, not the previous
        // result; empty text ends here with all rows.
        items = allItems;
        if (!text.isEmpty()) {
            items = new ArrayList<>();
            for (DnsEntry entry : allItems) {
                // Both sides are lowercased, so "goo" matches "Google"; a new list is built each
                // time and allItems is left untouched.
                if (entry.name.toLowerCase().contains(text.toLowerCase())) items.add(entry);
            }
        }
        notifyDataSetChanged();
    }
}
