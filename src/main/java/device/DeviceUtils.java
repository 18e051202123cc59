/*
 * Returns the Settings.Secure ANDROID_ID string, read through the given context's content
 * resolver.
 */
package device;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id (ANDROID_ID).
 */
public final class DeviceUtils {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
