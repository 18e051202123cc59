/*
 * Static helpers that forward to single framework calls: an adaptive icon from a content Uri, the
 * accessibility state description, content capture importance, and per-type insets on a
 * WindowInsets builder.
 */
package compat;

import android.graphics.Insets;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.view.View;
import android.view.WindowInsets.Builder;
import android.view.accessibility.AccessibilityNodeInfo;

public final class Api30Compat {
    public static Icon createAdaptiveBitmapIcon(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getStateDescription();
    }

    public static void setImportantForContentCapture(View view, int i) {
        view.setImportantForContentCapture(i);
    }

    /**
     * typeMask is a bitmask of WindowInsets.Type values, and the same insets are set for every
     * type in the mask.
     */
    public static void setInsets(Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static boolean isImportantForContentCapture(View view) {
        return view.isImportantForContentCapture();
    }
}
