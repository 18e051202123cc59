/*
 * Holds FLAG_IMMUTABLE for PendingIntent on API 23 and up, and zero below that, so OR-ing it in
 * does nothing on older systems.
 */
package app.compat;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentFlags {

    public final static int PENDING_FLAG_IMMUTABLE =
       (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
            PendingIntent.FLAG_IMMUTABLE : 0;


}
