package model;

/**
 * The checkip answer {"ip": ...}.
 */
public class IpResponse {
    public String ip;
}
