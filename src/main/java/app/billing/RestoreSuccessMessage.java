package app.billing;

import ui.Alerts;

 /**
  * Posted after a subscription restore finds a purchase, to tell the user.
  */
 public final class RestoreSuccessMessage implements Runnable {
     public final RestorePurchasesListener listener;

     public RestoreSuccessMessage(RestorePurchasesListener listener) {
         this.listener = listener;
     }

     @Override
     public void run() {
         Alerts.showToast(listener.activity.self, "Successfully restored");
     }
 }
