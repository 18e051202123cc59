/*
 * Wraps a callback as a cancelable task whose run calls the callback's handle method once and
 * returns -1.
 */
package app.task;

import app.callback.ResultHandler;
import app.net.Network;
import app.result.ServerResult;

public final class CallbackTask extends Task {
   public final ResultHandler<ServerResult> callback;

   public CallbackTask(String name, Network.NetworkCallback callback) {
      super(name, true);
      this.callback = callback;
   }

   
   @Override
   public final long runOnce() {
      this.callback.handle();
      return -1L;
   }
}
