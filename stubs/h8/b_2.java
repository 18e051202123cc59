// Stand-in for an obfuscated library type named by app/util/Alerts.kt (timed sink).
package h8;

public class b_2 {
    public final w_2 a;
    public final p_2 b;

    public b_2(w_2 timeout, p_2 sink) {
        a = timeout;
        b = sink;
    }
}
