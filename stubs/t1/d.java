// Stand-in for an obfuscated library type named by app/util/Alerts.kt (Glide encoder).
package t1;

import java.io.File;

public interface d {
    boolean i(Object data, File file, h_2 options);
}
