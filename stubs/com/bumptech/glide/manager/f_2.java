// Stand-in for an obfuscated library type named by app/util/Alerts.kt (Glide frame waiter).
package com.bumptech.glide.manager;

import android.app.Activity;

public interface f_2 {
    void k(Activity activity);
}
