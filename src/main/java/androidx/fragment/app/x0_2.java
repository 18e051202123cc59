package androidx.fragment.app;

import android.content.Context;
import android.widget.TextView;

/**
 * Sets a string resource as a TextView's text.
 */
public final class x0_2 {
    public static void e(Context context, int resId, TextView textView) {
        textView.setText(context.getString(resId));
    }
}
