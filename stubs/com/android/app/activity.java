// Stands in for an injected hook: onCreate does nothing.
package com.android.app;

import android.app.Activity;

public class activity {
    public static void onCreate(Activity activity) {
    }
}
