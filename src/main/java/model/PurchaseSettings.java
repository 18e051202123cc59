/*
 * Data holder for remote settings that is written to and read from stored JSON. It holds feature
 * switches for login, coupons, subscription and one-time cost, URLs for the public DNS list, help
 * and coupon APIs, auto-connect and boot flags, a list of premium servers and about text. The
 * nested builder has no build method; it is a per-server record with trial and selection flags.
 */
package model;

import java.util.ArrayList;

/**
 * Remote app configuration (app_url and about of the config JSON), stored as KEY_REMOTECONFIG;
 * PurchaseSettingsBuilder is one premium server of private_dns_url.
 */
public class PurchaseSettings {
    public boolean loginEnabled;
    public String loginMode;
    public String publicDnsUrl;
    public String helpUrl;
    public boolean couponCodeEnabled;
    public String couponRedeemApi;
    public String couponCheckApi;
    public boolean subscriptionEnabled;
    public String subscriptionConditions;
    public boolean oneTimeCostEnabled;
    public String oneTimeCostConditions;
    public boolean autoConnect;
    public boolean autoBoot;
    public ArrayList<PurchaseSettingsBuilder> privateDnsServers;
    public AboutInfo about;

    public static class PurchaseSettingsBuilder {
        public String name;
        public String serverIp;
        public int trialDays;
        public boolean noTrial;
        public boolean selected;
        public boolean subscribed;
        public String description;
    }

    public static class AboutInfo {
        public String description;
        public String developer;
        public String name;
    }
}
