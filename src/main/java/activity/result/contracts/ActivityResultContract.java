/*
 * Base for a request/response contract: a subclass builds the Intent to launch from an input and
 * turns the returned Intent and result code into an output. getSynchronousResult returns null
 * here.
 */
package activity.result.contracts;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import n7.g_2;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(ComponentActivity context, Object input);

    public SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        g_2.e(context, "context");
        return null;
    }

    public abstract Object parseResult(Intent intent, int resultCode);

    public static final class SynchronousResult<T> {
        public final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }
    }
}
