/*
 * Confirm-dialog callback that fills the premium screen's pending DNS config from the chosen
 * server entry and starts the public IP lookup, but only when a network is available. Without a
 * network it shows an error alert instead and changes nothing. The dialog is dismissed in both
 * cases.
 */
package com.dorvobex.dns.safe.activity;

import model.DnsConfig;
import model.PurchaseSettings;

import android.app.Dialog;

import ui.AlertUtils;

import np.NPFog;

import device.DeviceUtils;

import app.util.Alerts;

import listeners.ConfirmDialogListener;

public final class PremiumDNSSaveFallbackListener implements ConfirmDialogListener {
   public final PurchaseSettings.PurchaseSettingsBuilder entry;
   public final PremiumDNSActivity.PremiumDNSOwner owner;

   public PremiumDNSSaveFallbackListener(PremiumDNSActivity.PremiumDNSOwner owner, PurchaseSettings.PurchaseSettingsBuilder entry) {
      this.owner = owner;
      this.entry = entry;
   }

   @Override
   public void onConfirm(Dialog dialog) {
      if (AlertUtils.isNetworkAvailable(this.owner.getActivity().context)) {
         PremiumDNSActivity activity = this.owner.getActivity();
         DnsConfig config = activity.pendingServer;
         // Only the primary address comes from the entry; the secondary is blanked and the config
         // is marked as not custom.
         config.name = this.entry.name;
         config.primary = this.entry.serverIp;
         config.secondary = "";
         config.custom = false;
         config.deviceId = DeviceUtils.getDeviceId(activity.context);
         activity = this.owner.getActivity();
         config = activity.pendingServer;
         // Public IP, subscription flag and message are cleared before fetchPublicIp, so values
         // from an earlier attempt do not carry into this one.
         config.publicIp = "";
         config.subscribed = false;
         config.message = "";
         PremiumDNSActivity.fetchPublicIp(activity);
      } else {
         PremiumDNSActivity activity = this.owner.getActivity();
         Alerts.show(activity.context, activity.getResources().getString(NPFog.d(2092943425)));
      }

      dialog.dismiss();
   }

   @Override
   public void onCancel(Dialog dialog) {
   }
}
