// Stands in for an injected hook (not a Play services API): onCreate does nothing.
package com.google.android.gms;

import android.app.Activity;

public class activity {
    public static void onCreate(Activity activity) {
    }
}
