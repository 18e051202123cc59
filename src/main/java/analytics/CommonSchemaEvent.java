/*
 * Log record whose type is always the fixed string commonSchemaEvent.
 */
package analytics;

import logs.BaseLog;

public final class CommonSchemaEvent extends BaseLog {
    @Override
    public final String getType() {
        return "commonSchemaEvent";
    }
}
