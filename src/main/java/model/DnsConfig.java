/*
 * Serializable so it can travel as an Intent extra. Its string fields start non-null, and toString
 * gives the object's JSON form through JsonMapper.
 */
package model;

import java.io.Serializable;

import json.JsonMapper;

/**
 * The selected DNS; rides in the service Intent as "DNSModelIntent".
 */
public class DnsConfig implements Serializable {
    public String name = "";
    public String primary = "";
    public String secondary = "";
    public boolean custom;
    public String deviceId = "";
    public String publicIp = "";
    public boolean subscribed;
    public String message = "";
    public boolean isPublic;

    @Override
    public String toString() {
        return new JsonMapper().toJson(this);
    }
}
