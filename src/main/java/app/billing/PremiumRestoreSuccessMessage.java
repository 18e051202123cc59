package app.billing;

import ui.Alerts;

 /**
  * Success notice for the premium restore; shown through showMessage rather than a toast.
  */
 public final class PremiumRestoreSuccessMessage implements Runnable {
     public final PremiumRestoreListener listener;

     public PremiumRestoreSuccessMessage(PremiumRestoreListener listener) {
         this.listener = listener;
     }

     @Override
     public void run() {
         Alerts.showMessage(listener.activity.context, "Successfully restored");
     }
 }
