/*
 * Entry of the stored DNS list, matched by name in DnsRepository. The three-argument constructor
 * leaves custom false.
 */
package model;

/**
 * One entry of the public/custom DNS list.
 */
public class DnsEntry {
    public String name;
    public String primary;
    public String secondary;
    public boolean custom;

    public DnsEntry() {
    }

    public DnsEntry(String name, String primary, String secondary) {
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
    }
}
