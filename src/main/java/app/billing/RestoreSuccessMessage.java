/*
 * Runnable that shows "Successfully restored" on the activity's self context, which it reaches
 * through the given RestorePurchasesListener.
 */
package app.billing;

import app.util.Alerts;

 public final class RestoreSuccessMessage implements Runnable {
     public final RestorePurchasesListener listener;

     public RestoreSuccessMessage(RestorePurchasesListener listener) {
         this.listener = listener;
     }

     @Override
     public void run() {
         Alerts.show(listener.activity.self, "Successfully restored");
     }
 }
