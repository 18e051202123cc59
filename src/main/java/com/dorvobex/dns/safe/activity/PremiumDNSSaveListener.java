/*
 * Confirm-dialog callback that, when a network is available, copies the chosen server entry into
 * the premium screen's pending DNS config and starts the public IP lookup. Otherwise it shows the
 * no-internet alert. The dialog is dismissed either way.
 */
package com.dorvobex.dns.safe.activity;

import model.DnsConfig;
import model.PurchaseSettings;

import android.app.Dialog;

import ui.AlertUtils;

import com.dorvobex.dns.safe.R;

import device.DeviceUtils;

import app.util.Alerts;

import listeners.ConfirmDialogListener;

public final class PremiumDNSSaveListener implements ConfirmDialogListener {
   public final PurchaseSettings.PurchaseSettingsBuilder entry;
   public final PremiumDNSActivity.PremiumDNSOwner owner;

   public PremiumDNSSaveListener(PremiumDNSActivity.PremiumDNSOwner owner, PurchaseSettings.PurchaseSettingsBuilder entry) {
      this.owner = owner;
      this.entry = entry;
   }

   @Override
   public void onConfirm(Dialog dialog) {
      if (AlertUtils.isNetworkAvailable(this.owner.getActivity().context)) {
         PremiumDNSActivity activity = this.owner.getActivity();
         DnsConfig config = activity.pendingServer;
         // The entry supplies the name and primary address; the secondary is set empty and custom
         // to false, and the device id is read fresh from the context.
         config.name = this.entry.name;
         config.primary = this.entry.serverIp;
         config.secondary = "";
         config.custom = false;
         config.deviceId = DeviceUtils.getDeviceId(activity.context);
         activity = this.owner.getActivity();
         config = activity.pendingServer;
         // These result fields are reset before fetchPublicIp runs, so a new lookup never starts
         // with a previous public IP, subscription flag or message.
         config.publicIp = "";
         config.subscribed = false;
         config.message = "";
         PremiumDNSActivity.fetchPublicIp(activity);
      } else {
         PremiumDNSActivity activity = this.owner.getActivity();
         Alerts.show(activity.context, activity.getResources().getString(R.string.str_error_no_internet));
      }

      dialog.dismiss();
   }

   @Override
   public void onCancel(Dialog dialog) {
   }
}
