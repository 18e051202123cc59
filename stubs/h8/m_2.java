// Stand-in for an obfuscated library type named by app/util/Alerts.kt (input stream source).
package h8;

import java.io.InputStream;

public class m_2 {
    public final InputStream a;
    public final w_2 b;

    public m_2(InputStream in, w_2 timeout) {
        a = in;
        b = timeout;
    }
}
