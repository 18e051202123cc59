package app.billing;

import ui.Alerts;

 /**
  * Duplicate of PremiumNoPurchaseMessage, used on a second code path.
  */
 public final class PremiumNoPurchaseMessageRetry implements Runnable {

     public final PremiumRestoreListener listener;

     public PremiumNoPurchaseMessageRetry(PremiumRestoreListener listener) {
         this.listener = listener;
     }

     @Override
     public void run() {
         Alerts.showToast(listener.activity.getApplicationContext(), "No purchase found.");
     }
 }
