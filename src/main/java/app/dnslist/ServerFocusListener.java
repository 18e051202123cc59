package app.dnslist;

import android.view.View;

/**
 * Focus position listener. Keep track of the selected server's position in the list.
 */
public final class ServerFocusListener implements View.OnFocusChangeListener {
    public final ServerListAdapter adapter;
    public final int position;

    public ServerFocusListener(ServerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Records the position on both gaining and losing focus, so the last focus event wins.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.adapter.selectedPosition = position;
    }
}
