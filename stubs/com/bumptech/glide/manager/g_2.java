// Stand-in for an obfuscated library type named by app/util/Alerts.kt (Glide lifecycle).
package com.bumptech.glide.manager;

public interface g_2 {
    void l(h_2 listener);

    void n(h_2 listener);
}
