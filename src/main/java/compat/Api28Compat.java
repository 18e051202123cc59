/*
 * Static helpers that each forward to one Android framework call. They cover icon resource id and
 * package, display cutout consumption, autofill id clearing, screen reader focus, menu shortcut
 * display, ICU digit strings and the accessibility heading flag. Each returns the framework result
 * unchanged.
 */
package compat;

import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowInsets;

public final class Api28Compat {
    public static int getResId(Icon icon) {
        return icon.getResId();
    }

    /**
     * WindowInsets is immutable, so callers must use the returned instance; the argument is not
     * changed.
     */
    public static WindowInsets consumeDisplayCutout(WindowInsets windowInsets) {
        return windowInsets.consumeDisplayCutout();
    }

    public static String getResPackage(Icon icon) {
        return icon.getResPackage();
    }

    public static void clearAutofillId(View view) {
        // Passing null to setAutofillId resets the view's autofill id.
        view.setAutofillId(null);
    }

    public static void setScreenReaderFocusable(View view, boolean z) {
        view.setScreenReaderFocusable(z);
    }

    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static void setAccessibilityHeading(View view, boolean z) {
        view.setAccessibilityHeading(z);
    }
}
