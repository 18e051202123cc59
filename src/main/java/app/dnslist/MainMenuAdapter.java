/*
 * Binds menu entries to RecyclerView rows, each with an icon loaded through Glide, a title, and
 * either a status line or a badge. Row 0 shows connection status. Other rows show a badge only
 * while connected and only when the query string contains the row's title. Each bind installs a
 * MainMenuClickListener holding this adapter and the entry, and that listener reads the adapter's
 * listener field when tapped. Holders are marked non-recyclable, so each row keeps its own
 * inflated view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvobex.dns.safe.activity.MainMenuHandler;

import java.util.List;

import model.MenuEntry;
import model.MenuOption;

import np.NPFog;

public final class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MainMenuViewHolder> {
    public Context context;
    public List<MenuEntry> items;
    public String query;
    /**
     * Typed as the marker interface. The click listener casts it back to MainMenuHandler, which is
     * the type the constructor takes.
     */
    public MainMenuListener listener;

    public MainMenuAdapter(
            Context context, List<MenuEntry> items, String query, MainMenuHandler listener) {
        this.context = context;
        this.items = items;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(MainMenuViewHolder holder, int position) {
        MenuEntry item = items.get(position);

        // Entries that are not a MenuOption get no view setup, but they still receive a click
        // listener below.
        if (item instanceof MenuOption) {
            MenuOption server = (MenuOption) item;

            Glide.with(context).load(server.iconRes)
                    .into(holder.icon);
            holder.title.setText(server.title);

            // First row shows status instead of a badge; its text and trailing icon depend on the
            // AppState.isConnected flag.
            if (position == 0) {
                holder.badge.setVisibility(View.GONE);
                if (AppState.isConnected) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(context.getResources().getString(NPFog.d(2092943472)));
                } else {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(context.getResources().getString(NPFog.d(2092943477)));
                    // Only the disconnected state sets a trailing drawable on the status view. The
                    // connected branch leaves the view's drawables as they are.
                    holder.status.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(NPFog.d(2091239703)), null);
                }
            } else {
                holder.status.setVisibility(View.GONE);
                // query must be non-null here. Example: while connected, with a query that
                // contains the title, the badge shows. While disconnected, it stays hidden
                // whatever the query holds.
                if (!AppState.isConnected || !query.contains(server.title)) {
                    holder.badge.setVisibility(View.GONE);
                } else {
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setText(context.getResources().getString(NPFog.d(2092943460)));
                }
            }
        }
        // Set on every bind, replacing any listener an earlier bind put on this view.
        holder.itemView.setOnClickListener(new MainMenuClickListener(this, item, position));
    }

    @Override
    public MainMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(NPFog.d(2090912231), parent, false);
        return new MainMenuViewHolder(view);
    }

    /**
     * Declares no methods; it only gives the listener field its type.
     */
    public interface MainMenuListener {
    }

    public final class MainMenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView badge;
        public TextView status;

        public MainMenuViewHolder(View view) {
            super(view);
            ImageView check = view.findViewById(NPFog.d(2091370718));
            icon = view.findViewById(NPFog.d(2091370706));
            title = view.findViewById(NPFog.d(2091371105));
            badge = view.findViewById(NPFog.d(2091371099));
            status = view.findViewById(NPFog.d(2091371100));

            // Non-recyclable holders are not reused for other positions, so state set in one bind,
            // such as the status drawable, cannot carry over to a different row.
            setIsRecyclable(false);
        }
    }
}
