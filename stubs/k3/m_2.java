// Stand-in for an obfuscated library type named by app/util/Alerts.kt (listener).
package k3;

public interface m_2 {
    void h(i3.h_2 event);
}
