// Stand-in for an obfuscated library type named by app/util/Alerts.kt (socket timeout).
package h8;

import java.net.Socket;

public class w_2 {
    public final Socket a;

    public w_2(Socket socket) {
        a = socket;
    }
}
