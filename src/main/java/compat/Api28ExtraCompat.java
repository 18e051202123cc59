/*
 * Static helpers that forward one call each to framework objects: icon type, adding a Person to a
 * notification builder, text metrics params, display cutout, pane title, tooltip text,
 * unhandled-key listener removal, and the screen reader focus and heading flags. No value is
 * changed on the way.
 */
package compat;

import android.app.Notification;
import android.app.Person;
import android.graphics.drawable.Icon;
import android.text.PrecomputedText.Params;
import android.view.DisplayCutout;
import android.view.View;
import android.view.View.OnUnhandledKeyEventListener;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

public final class Api28ExtraCompat {
    public static int getType(Icon icon) {
        return icon.getType();
    }

    public static Notification.Builder addPerson(Notification.Builder builder, Person person) {
        // Notification.Builder.addPerson returns the same builder, so calls can be chained on the
        // result.
        return builder.addPerson(person);
    }

    public static Params getTextMetricsParams(TextView textView) {
        // The Params describe how the TextView measures text, as PrecomputedText expects.
        return textView.getTextMetricsParams();
    }

    public static DisplayCutout getDisplayCutout(WindowInsets windowInsets) {
        // The result is null when the insets carry no display cutout.
        return windowInsets.getDisplayCutout();
    }

    public static CharSequence getAccessibilityPaneTitle(View view) {
        return view.getAccessibilityPaneTitle();
    }

    public static CharSequence getTooltipText(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getTooltipText();
    }

    public static void removeOnUnhandledKeyEventListener(View view, OnUnhandledKeyEventListener onUnhandledKeyEventListener) {
        // Only a listener that was added earlier is removed.
        view.removeOnUnhandledKeyEventListener(onUnhandledKeyEventListener);
    }

    public static boolean isScreenReaderFocusable(View view) {
        return view.isScreenReaderFocusable();
    }

    public static boolean isAccessibilityHeading(View view) {
        return view.isAccessibilityHeading();
    }
}
