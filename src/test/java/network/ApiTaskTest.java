/*
 * ApiTask is driven with a callback that records each call. run checks that execute calls
 * onPreExecute and shows the progress view before returning. It then waits up to 20 seconds,
 * drains the main looper and checks the view is hidden again. Method 1 sends a GET with no body,
 * and method 2 posts a multipart form built by form. The tests cover a GET, form posts to the
 * login and coupon endpoints, and an error status reported through onError.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** ApiTask against the stand-in servers (server.Stubs): a GET, a POST form and an error status. */
@RunWith(RobolectricTestRunner.class)
public class ApiTaskTest {
    /**
     * Stores what each callback receives in plain fields; onCancelled records nothing.
     */
    static class Calls implements ApiTask.ApiCallback {
        final RequestBody body;
        String response, error;
        int code;
        boolean started, success;

        Calls(RequestBody body) {
            this.body = body;
        }

        public void onPreExecute() { started = true; }
        /**
         * Returns the body given at construction, which is null for the GET calls.
         */
        public RequestBody getRequestBody() { return body; }
        public void onResponse(String body) { response = body; }
        public void onSuccess() { success = true; }
        public void onError(String message, int code) { error = message; this.code = code; }
        public void onCancelled() {}
    }

    @Before
    public void startStubs() throws Exception {
        server.Stubs.start();
    }

    static Calls run(int method, String url, RequestBody body) throws Exception {
        Calls calls = new Calls(body);
        View progress = new View(RuntimeEnvironment.getApplication());
        ApiTask task = new ApiTask(RuntimeEnvironment.getApplication(), method, url, progress, calls);
        task.execute();
        // Checked right after execute, before waiting, so both must happen on the calling thread
        // before the request runs.
        assertTrue(calls.started);
        assertEquals(View.VISIBLE, progress.getVisibility());
        task.get(20, TimeUnit.SECONDS);
        // Runs the callbacks posted to the main looper, which set the response and hide the
        // progress view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
        return calls;
    }

    /**
     * Takes alternating names and values: form("username", "demo", "password", "demo1234") adds
     * two parts. An odd count throws ArrayIndexOutOfBoundsException.
     */
    static RequestBody form(String... kv) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < kv.length; i += 2) b.addFormDataPart(kv[i], kv[i + 1]);
        return b.build();
    }

    @Test
    public void getLoadsTheRemoteConfig() throws Exception {
        Calls calls = run(1, "https://cdn.example/api/dns_config.json", null);
        assertTrue(calls.success);
        assertEquals("Xtream", new JSONObject(calls.response).getJSONObject("app_url").getString("login_mode"));
    }

    @Test
    public void postFormLogsInAndRedeems() throws Exception {
        String url = "https://config.example/xtream1/player_api.php";
        Calls known = run(2, url, form("username", "demo", "password", "demo1234"));
        assertEquals(1, new JSONObject(known.response).getJSONObject("user_info").getInt("auth"));
        // The same URL with a wrong password still succeeds at the HTTP level, and the body
        // reports auth 0.
        Calls wrong = run(2, url, form("username", "demo", "password", "nope"));
        assertEquals(0, new JSONObject(wrong.response).getJSONObject("user_info").getInt("auth"));
        Calls coupon = run(2, "https://cdn.example/api/coupon", form("coupen_code", "NO-SUCH", "type", "reedem", "mac_id", "m1"));
        // An unknown code comes back in a normal body whose msg field carries the refusal.
        assertEquals("Coupon code invalid", new JSONObject(coupon.response).getString("msg"));
    }

    @Test
    public void errorStatusReachesOnError() throws Exception {
        Calls calls = run(1, "https://cdn.example/api/missing.json", null);
        assertFalse(calls.success);
        // A 404 reaches onError with its status code, and onSuccess is never called.
        assertEquals(404, calls.code);
    }
}
