/*
 * Handler bound to the Looper the caller passes in, with an optional Callback, both handed
 * straight to Handler.
 */
package app.compat;

import android.os.Handler;
import android.os.Looper;


public class LooperHandler extends Handler {
  public LooperHandler(Looper looper) {
      super(looper);
      Looper.getMainLooper();
  }

  public LooperHandler(Looper looper, Handler.Callback callback) {
      super(looper, callback);
      Looper.getMainLooper();
  }
}
