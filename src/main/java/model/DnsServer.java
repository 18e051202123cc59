package model;

/**
 * One login server of app_url.app_dns.
 */
public class DnsServer {
    public String url;
}
