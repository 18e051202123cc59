/*
 * Puts an h_2 request into a single extra on an INTENT_SENDER_REQUEST action Intent for launching.
 * The result Intent and code come back unread inside an a_2.
 */
package activity.result.contracts;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.h_2;

import n7.g_2;

public final class StartIntentSenderForResultContract extends ActivityResultContract<h_2, androidx.activity.result.a_2> {
    @Override
    public final Intent createIntent(ComponentActivity context, Object input) {
        h_2 request = (h_2) input;
        g_2.e(context, "context");
        // The request and the action use fixed string keys, so the code that receives the Intent
        // has to read the request under the same extra name.
        Intent putExtra = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
        g_2.d(putExtra, "Intent(ACTION_INTENT_SEN\u2026NT_SENDER_REQUEST, input)");
        return putExtra;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        return new androidx.activity.result.a_2(intent, resultCode);
    }
}
