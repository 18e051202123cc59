// Stand-in for an obfuscated library type named by app/util/Alerts.kt (DNS lookup, as okhttp3.Dns).
package v7;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface k_2 {
    List<InetAddress> e(String hostname) throws UnknownHostException;
}
