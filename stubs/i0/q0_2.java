// Stand-in for an obfuscated library type named by app/util/Alerts.kt.
package i0;

public interface q0_2 {
    void p();
}
