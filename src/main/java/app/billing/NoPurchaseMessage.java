package app.billing;

import ui.Alerts;

 /**
  * Toast shown when a restore query returns no purchase; uses the application context.
  */
 public final class NoPurchaseMessage implements Runnable {
     public final RestorePurchasesListener listener;

     public NoPurchaseMessage(RestorePurchasesListener listener) {
         this.listener = listener;
     }

     @Override
     public void run() {
         Alerts.showToast(listener.activity.getApplicationContext(), "No purchase found.");
     }
 }
