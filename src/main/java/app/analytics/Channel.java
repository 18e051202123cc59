/*
 * Holds a named analytics channel and builds its own log listener. The constructor leaves parent
 * null, and the enabled state is read from shared preferences.
 */
package app.analytics;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;

import storage.Prefs;

public final class Channel {
    public final String name;
    public final Channel parent;
    public final ChannelLogListener listener;

    public Channel(String name) {
        new HashMap<>();
        this.name = name;
        this.parent = null;
        this.listener = new ChannelLogListener(this);
    }

    public final boolean isEnabled() {
        // The key uses only the part of the name before the first hyphen, so "ads-top" reads
        // "<m()>/ads". A key that was never stored counts as enabled.
        String key = Analytics.getInstance().m() + "/" + name.split("-")[0];
        return Prefs.preferences.getBoolean(key, true);
    }
}
