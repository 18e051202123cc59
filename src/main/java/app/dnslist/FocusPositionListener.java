package app.dnslist;

import android.view.View;

/**
 * Focus position listener. Keeps track of the focused position in the list.
 */
public final class FocusPositionListener implements View.OnFocusChangeListener {
    public final DnsListAdapter adapter;
    public final int position;

    public FocusPositionListener(DnsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Records the position regardless of whether focus was gained or lost.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        adapter.focusPosition = position;
    }
}
