// Stand-in for an obfuscated library type named by app/util/Alerts.kt (output stream sink).
package h8;

import java.io.OutputStream;

public class p_2 {
    public final OutputStream a;
    public final w_2 b;

    public p_2(OutputStream out, w_2 timeout) {
        a = out;
        b = timeout;
    }
}
