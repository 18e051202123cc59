package app.analytics;

import android.content.Context;

import com.microsoft.appcenter.analytics.Analytics;

import channel.DefaultLogChannel;
import channel.LogChannel;

/**
 * This class is used to register a channel's {@link ChannelLogListener} with the analytics log channel.
 */
public final class ChannelRegistrar implements Runnable {

    public final Analytics analytics;
    public final Channel channel;

    public ChannelRegistrar(Analytics analytics, Channel channel) {
        this.analytics = analytics;
        this.channel = channel;
    }

    @Override
    public final void run() {
        // The context is read but not used; only the listener registration below has an effect.
        Context context = this.analytics.e;
        // The cast below assumes the analytics log channel is a DefaultLogChannel and throws
        // ClassCastException otherwise.
        LogChannel logChannel = analytics.a;
        ((DefaultLogChannel) logChannel).listeners.add(channel.listener);
    }
}
