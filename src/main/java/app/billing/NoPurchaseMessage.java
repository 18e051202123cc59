/*
 * Runnable that shows "No purchase found." through the application context of the activity held by
 * the given RestorePurchasesListener.
 */
package app.billing;

import app.util.Alerts;

 public final class NoPurchaseMessage implements Runnable {
     public final RestorePurchasesListener listener;

     public NoPurchaseMessage(RestorePurchasesListener listener) {
         this.listener = listener;
     }

     @Override
     public void run() {
         Alerts.show(listener.activity.getApplicationContext(), "No purchase found.");
     }
 }
