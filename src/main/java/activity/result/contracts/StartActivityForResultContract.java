/*
 * Launches the caller's Intent unchanged and wraps the returned Intent and result code in an
 * androidx.activity.result.a_2 without reading either.
 */
package activity.result.contracts;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import n7.g_2;

public final class StartActivityForResultContract extends ActivityResultContract<Intent, androidx.activity.result.a_2> {
    @Override
    public final Intent createIntent(ComponentActivity context, Object input) {
        Intent intent = (Intent) input;
        g_2.e(context, "context");
        return intent;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        return new androidx.activity.result.a_2(intent, resultCode);
    }
}
