/*
 * Runnable that shows "No purchase found." through the application context of the activity owned
 * by the given PremiumRestoreListener.
 */
package app.billing;

import app.util.Alerts;

 public final class PremiumNoPurchaseMessage implements Runnable {
     public final PremiumRestoreListener listener;

     public PremiumNoPurchaseMessage(PremiumRestoreListener listener) {
         this.listener = listener;
     }

     @Override
     public void run() {
         Alerts.show(listener.activity.getApplicationContext(), "No purchase found.");
     }
 }
