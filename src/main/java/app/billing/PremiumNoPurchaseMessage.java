package app.billing;

import ui.Alerts;

 /**
  * No-purchase toast for the premium restore; uses the application context.
  */
 public final class PremiumNoPurchaseMessage implements Runnable {
     public final PremiumRestoreListener listener;

     public PremiumNoPurchaseMessage(PremiumRestoreListener listener) {
         this.listener = listener;
     }

     @Override
     public void run() {
         Alerts.showToast(listener.activity.getApplicationContext(), "No purchase found.");
     }
 }
