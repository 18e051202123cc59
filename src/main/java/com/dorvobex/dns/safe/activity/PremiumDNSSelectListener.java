/*
 * Confirm-dialog callback that, on confirm, has the premium DNS screen deactivate the service for
 * the chosen server entry and then dismisses the dialog. onCancel runs no code.
 */
package com.dorvobex.dns.safe.activity;

import model.PurchaseSettings;

import android.app.Dialog;

import listeners.ConfirmDialogListener;

public final class PremiumDNSSelectListener implements ConfirmDialogListener {
   public final PurchaseSettings.PurchaseSettingsBuilder entry;
   public final PremiumDNSActivity.PremiumDNSOwner owner;

   public PremiumDNSSelectListener(PremiumDNSActivity.PremiumDNSOwner owner, PurchaseSettings.PurchaseSettingsBuilder entry) {
      this.owner = owner;
      this.entry = entry;
   }

   @Override
   public void onConfirm(Dialog dialog) {
      // The activity and its context are both taken from the owner at confirm time and passed with
      // the entry to deactivateService.
      PremiumDNSActivity activity = this.owner.getActivity();
      PremiumDNSActivity.deactivateService(activity, activity.context, this.entry);
      dialog.dismiss();
   }

   @Override
   public void onCancel(Dialog dialog) {
   }
}
