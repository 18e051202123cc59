// Stand-in for an obfuscated library type named by app/util/Alerts.kt (theme attribute resolution).
package x4;

import android.content.Context;
import android.util.TypedValue;

public class b_2 {
    public static TypedValue a(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    public static TypedValue c(int attr, Context context, String component) {
        TypedValue value = a(context, attr);
        // The message names the attribute by its raw id, whereas Material's resolver names it by
        // its resource name.
        if (value == null) throw new IllegalArgumentException(component + " requires a value for the attribute " + attr);
        return value;
    }
}
