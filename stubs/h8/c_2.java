// Stand-in for an obfuscated library type named by app/util/Alerts.kt (timed source).
package h8;

public class c_2 {
    public final w_2 a;
    public final m_2 b;

    public c_2(w_2 timeout, m_2 source) {
        a = timeout;
        b = source;
    }
}
