// Stand-in for an obfuscated library type named by app/util/Alerts.kt (app-ops helpers, API 23).
package y;

import android.app.AppOpsManager;
import android.content.Context;

public class i_2 {
    public static String d(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T a(Context context, Class<T> service) {
        return context.getSystemService(service);
    }

    public static int c(Object appOps, String op, String packageName) {
        return ((AppOpsManager) appOps).noteProxyOpNoThrow(op, packageName);
    }
}
