// Stand-in for an obfuscated library type named by app/util/Alerts.kt (Glide disk cache).
package x1;

import java.io.File;

public interface a_2 {
    File j(t1.f_2 key);

    void g(t1.f_2 key, v1.g_2 writer);

    void c();
}
