// Stand-in for an obfuscated library type named by app/util/Alerts.kt (Glide lifecycle listener).
package com.bumptech.glide.manager;

public interface h_2 {
    void a();
}
