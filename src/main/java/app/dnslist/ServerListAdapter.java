/*
 * Binds server entries to rows that show a name, a description, an icon picked by position, a
 * selected mark, and a lock or unlock icon. The selected mark appears only while connected, on the
 * row whose name equals selectedName. The lock icon depends on the purchase settings held by the
 * adapter and on the current purchase and premium state. TV mode picks the row layout and makes
 * focus on the action view update selectedPosition. Outside TV mode, LockedServerClickListener
 * handles taps on the whole row.
 */
package app.dnslist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.dns.safe.app.AppState;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;

import java.util.List;

import model.PurchaseSettings;

import np.NPFog;

public final class ServerListAdapter
        extends RecyclerView.Adapter<ServerListAdapter.ServerViewHolder> {

    /**
     * -1 means no row has taken focus yet. ServerFocusListener writes it when the action view's
     * focus changes.
     */
    public int selectedPosition = -1;
    public Context context;
    public List<PurchaseSettings.PurchaseSettingsBuilder> items;
    public String selectedName;
    public ServerSelectionListener listener;
    /**
     * Read once when the adapter is created; every bind uses this stored reference.
     */
    public PurchaseSettings premiumState = MyApplication.getPurchaseSettings();
    /**
     * Indexed by row position, so the list can hold at most four entries. Binding a fifth throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] iconIds = {R.drawable.ic_family_shield,
                           R.drawable.ic_adult_blocking,
                           R.drawable.ic_security_blocking,
                           R.drawable.ic_ad_blocking};

    public ServerListAdapter(Context context, List<PurchaseSettings.PurchaseSettingsBuilder> items, String selectedName,
                      ServerSelectionListener listener) {
        this.context = context;
        this.items = items;
        this.selectedName = selectedName;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        PurchaseSettings.PurchaseSettingsBuilder item = items.get(position);

        holder.title.setText(item.name);
        holder.subtitle.setText(item.description);
        holder.icon.setImageResource(iconIds[position]);

        // selectedName must be non-null, and a row is marked only while the app is connected.
        if (AppState.isConnected &&
                selectedName.equals(item.name)) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }

        // When no purchase option is enabled, every row shows unlocked, whatever the purchase or
        // premium state.
        if (!premiumState.couponCodeEnabled && !premiumState.subscriptionEnabled && !premiumState.oneTimeCostEnabled) {
            holder.lockIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unlock_svg));
        } else if ((((premiumState.couponCodeEnabled || premiumState.subscriptionEnabled || premiumState.oneTimeCostEnabled) &&
                    MyApplication.getPurchase() != null) ||
                    MyApplication.getInstance().getRepository().isPremium())) {
            // This branch is reached only when some option is enabled. The row unlocks if a
            // purchase exists or the repository reports premium.
            holder.lockIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unlock_svg));
        } else {
            // Otherwise the row shows the locked drawable.
            holder.lockIcon.setImageDrawable(context.getResources().getDrawable(NPFog.d(2091239865)));
        }

        // Each bind creates fresh listeners that carry this row's position.
        if (MyApplication.getInstance().getRepository().isTvMode()) {
            holder.actionView.setOnFocusChangeListener(new ServerFocusListener(this, position));
        } else {
            holder.itemView.setOnClickListener(new LockedServerClickListener(this, item, holder, position));
        }
        // The action view gets this click listener in both modes. In phone mode the whole row also
        // carries the connection-checking listener.
        holder.actionView.setOnClickListener(new ServerItemClickListener(this, item, holder, position));
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (MyApplication.getInstance().getRepository().isTvMode()) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.primium_serverip_item_tv, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.primium_serverip_item, parent, false);
        }
        return new ServerViewHolder(view);
    }

    /**
     * Receives the chosen entry and its row index from both click listeners.
     */
    public interface ServerSelectionListener {
        void onServerSelected(PurchaseSettings.PurchaseSettingsBuilder item, int position);
    }

    public final class ServerViewHolder extends RecyclerView.ViewHolder {
        public ImageView lockIcon;
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView actionView;
        public TextView selectedMark;

        public ServerViewHolder(View view) {
            super(view);
            lockIcon = view.findViewById(NPFog.d(2091370718));
            icon = view.findViewById(NPFog.d(2091370706));
            title = view.findViewById(NPFog.d(2091371113));
            ImageView symbol = view.findViewById(NPFog.d(2091370716));
            ConstraintLayout layout = view.findViewById(NPFog.d(2091370997));
            subtitle = view.findViewById(NPFog.d(2091371112));
            TextView secondaryText = view.findViewById(NPFog.d(2091370974));
            actionView = view.findViewById(NPFog.d(2091370960));
            selectedMark = view.findViewById(NPFog.d(2091371099));
        }
    }
}
