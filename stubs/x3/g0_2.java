// Stand-in for an obfuscated library type named by app/util/Alerts.kt (byte string).
package x3;

public interface g0_2 {
    int i();

    byte g(int index);
}
