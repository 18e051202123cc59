package com.dorvobex.dns.safe.app;

/**
 * The app's global flags: whether this is a Fire TV (Amazon IAP), whether auto-connect is still
 * pending since the start, and whether the DNS service is on.
 */
public class AppState {
    public static boolean isFireTv, autoConnectPending, isConnected;
}
