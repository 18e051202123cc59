/*
 * Runnable that shows "Successfully restored" on the activity's context, which it reaches through
 * the given PremiumRestoreListener.
 */
package app.billing;

import app.util.Alerts;

 public final class PremiumRestoreSuccessMessage implements Runnable {
     public final PremiumRestoreListener listener;

     public PremiumRestoreSuccessMessage(PremiumRestoreListener listener) {
         this.listener = listener;
     }

     @Override
     public void run() {
         Alerts.show(listener.activity.context, "Successfully restored");
     }
 }
