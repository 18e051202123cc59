package app.billing;

import app.util.Alerts;

 /**
  * Success toast with the same text, used on a second code path.
  */
 public final class RestoreSuccessMessageRetry implements Runnable {
     public final RestorePurchasesListener listener;

     public RestoreSuccessMessageRetry(RestorePurchasesListener listener) {
         this.listener = listener;
     }

     @Override
     public void run() {
         Alerts.show(listener.activity.self, "Successfully restored");
     }
 }
