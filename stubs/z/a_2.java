// Stand-in for an obfuscated library type named by app/util/Alerts.kt (ContextCompat.getColor).
package z;

import android.content.Context;

public class a_2 {
    public static int b(Context context, int id) {
        return context.getColor(id);
    }
}
