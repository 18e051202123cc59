/*
 * Forwards a tap on a server row's action view to the adapter's selection listener with the row's
 * entry and position. Unlike the whole-row listener, it has no connection check.
 */
package app.dnslist;

import android.view.View;

import model.PurchaseSettings;

/**
 * Item click listener.
 */
public final class ServerItemClickListener implements View.OnClickListener {
    public final ServerListAdapter adapter;
    public final PurchaseSettings.PurchaseSettingsBuilder item;
    public final int position;

    public ServerItemClickListener(ServerListAdapter adapter,
                               PurchaseSettings.PurchaseSettingsBuilder item,
                               ServerListAdapter.ServerViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // pass the event to the listener
        if (adapter.listener != null) {
            // The listener is read from the adapter at click time; when it is null, the tap is
            // ignored.
            adapter.listener.onServerSelected(item, position);
        }
    }
}
