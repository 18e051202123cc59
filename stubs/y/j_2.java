// Stand-in for an obfuscated library type named by app/util/Alerts.kt (app-ops helpers, API 29).
package y;

import android.app.AppOpsManager;
import android.content.Context;

public class j_2 {
    public static AppOpsManager c(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static int a(AppOpsManager manager, String op, int uid, String packageName) {
        return manager.checkOpNoThrow(op, uid, packageName);
    }

    public static String b(Context context) {
        return context.getOpPackageName();
    }
}
