/*
 * Handles a tap on a whole server row. While the app is connected and the row names the server
 * already in the DNS config, it shows an alert instead of selecting. Otherwise it forwards the
 * row's entry and position to the adapter's selection listener, if one is set.
 */
package app.dnslist;

import android.view.View;

import com.dorvobex.dns.safe.app.AppState;

import com.dorvobex.dns.safe.app.MyApplication;

import app.util.Alerts;

import model.PurchaseSettings;

import np.NPFog;

/**
 * Item click listener.
 */
public final class LockedServerClickListener implements View.OnClickListener {
    public final ServerListAdapter adapter;
    public final PurchaseSettings.PurchaseSettingsBuilder item;
    public final int position;

    public LockedServerClickListener(ServerListAdapter adapter,
                               PurchaseSettings.PurchaseSettingsBuilder item,
                               ServerListAdapter.ServerViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (AppState.isConnected &&
               item.name.equals(MyApplication.getDnsConfig().name)) {
            // The alert text is a string resource looked up through the adapter's context.
            Alerts.show(adapter.context, adapter.context.getResources().getString(NPFog.d(2092943733)));
        } else {
            // pass the event to the listener
            if (adapter.listener != null) {
                // The listener is read from the adapter when the tap happens, so one assigned
                // after binding is still used.
                adapter.listener.onServerSelected(item, position);
            }
        }
    }
}
