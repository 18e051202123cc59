// Stand-in for an obfuscated library type named by app/util/Alerts.kt (typed property: key and type name).
package o6;

public abstract class f_2 {
    public String a;

    public abstract String c();
}
