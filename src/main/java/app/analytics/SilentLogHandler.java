/*
 * A listener that accepts every log and drops it unread.
 */
package app.analytics;

import channel.LogListener;
import logs.AbstractLog;

public final class SilentLogHandler extends LogListener {
    @Override
    public final void processLog(AbstractLog log) {
        // Drop log.
    }
}
