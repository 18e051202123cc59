/*
 * Clock returning SystemClock.elapsedRealtime: milliseconds since boot, with sleep included.
 */
package time;

import android.os.SystemClock;

public final class ElapsedRealtimeClock implements Clock {
  @Override
  public final long getTime() {
    return SystemClock.elapsedRealtime();
  }
}
