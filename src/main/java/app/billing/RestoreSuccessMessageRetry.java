package app.billing;

import ui.Alerts;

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
         Alerts.showToast(listener.activity.self, "Successfully restored");
     }
 }
