// The VPN that applies the selected DnsConfig's DNS servers until ACTION_DEACTIVATE, destroy or revoke.
package com.dorvobex.dns.safe.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.net.InetAddress;

import model.DnsConfig;

/**
 * Holds at most one tunnel at a time: each start command closes the current one before building
 * the next, and deactivation, revoke and destroy all end in close().
 */
public class DNSServices extends VpnService {
    /**
     * Null whenever no tunnel is up; close() closes it and sets it back to null, so later calls
     * return at once.
     */
    ParcelFileDescriptor vpnInterface;

    final BroadcastReceiver deactivateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            close();
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("ACTION_DEACTIVATE");
        // The flag overload exists from Android 13; RECEIVER_NOT_EXPORTED makes the receiver
        // accept ACTION_DEACTIVATE only from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(deactivateReceiver, filter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(deactivateReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra leaves config null, so no tunnel is built and the check
        // below stops the service.
        DnsConfig config = intent == null ? null : (DnsConfig) intent.getSerializableExtra("DNSModelIntent");
        // Closing first means a new config replaces the old tunnel instead of opening a second
        // interface.
        close();
        if (config != null) {
            try {
                Builder builder = new Builder().setSession(config.name).addAddress(InetAddress.getByName("10.0.0.2"), 32);
                // Null or blank entries are skipped, so a config with only a primary server still
                // gets one DNS server.
                for (String dns : new String[]{config.primary, config.secondary}) {
                    // A value that is not an address throws, which drops the whole setup, not just
                    // this server.
                    if (dns != null && !dns.isEmpty()) builder.addDnsServer(InetAddress.getByName(dns));
                }
                // establish returns null if the app is not prepared as the VPN app or has been
                // revoked.
                vpnInterface = builder.establish();
            } catch (IOException | IllegalArgumentException ignored) { // no address, or one a VPN can't use (loopback)
            }
        }
        // Covers all three failures: no config, an exception, and a null from establish.
        if (vpnInterface == null) stopSelf();
        // The system will not recreate the service after killing it unless a new start intent
        // arrives.
        return START_NOT_STICKY;
    }

    void close() {
        if (vpnInterface == null) return;
        try {
            vpnInterface.close();
        } catch (IOException ignored) {
        }
        vpnInterface = null;
    }

    @Override
    public void onRevoke() {
        close();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(deactivateReceiver);
        close();
        super.onDestroy();
    }
}
