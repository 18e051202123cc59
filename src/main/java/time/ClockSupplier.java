/*
 * Provider that returns a new ElapsedRealtimeClock on each get; InstanceHolder keeps one shared
 * supplier.
 */
package time;

import provider.Provider;

public final class ClockSupplier implements Provider {
  public static final class InstanceHolder {
    public static final ClockSupplier instance = new ClockSupplier();
  }

  @Override
  public final Object get() {
    return new ElapsedRealtimeClock();
  }
}
