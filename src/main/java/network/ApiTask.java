// One HTTP request (1 = GET, 2 = POST with the callback's body) off the UI thread, reported to an ApiCallback.
package network;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * One client shared by all tasks, so they reuse its connection pool and threads.
     */
    static final OkHttpClient client = new OkHttpClient();

    public interface ApiCallback {
        void onPreExecute();

        RequestBody getRequestBody();

        void onResponse(String body) throws Exception;

        void onSuccess();

        void onError(String message, int code);

        void onCancelled();
    }

    /**
     * Only 2 adds a body; any other value sends a GET.
     */
    final int method;
    final String url;
    final View progress;
    final ApiCallback callback;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask makes these writes visible on the
     * UI thread.
     */
    String message;
    /**
     * Stays 0 when no response arrived at all, such as when the connection fails.
     */
    int code;

    public ApiTask(Context context, int method, String url, View progress, ApiCallback callback) {
        this.method = method;
        this.url = url;
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (progress != null) progress.setVisibility(View.VISIBLE);
        callback.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            Request.Builder request = new Request.Builder().url(url);
            // getRequestBody is called on the background thread, not the UI thread.
            if (method == 2) request.post(callback.getRequestBody());
            try (Response response = client.newCall(request.build()).execute()) {
                code = response.code();
                // The body is read before the status check so an error can report the server's
                // text.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // Example: a 404 with an empty body reports response.message(), such as "Not
                    // Found"; a 400 with a JSON body reports that JSON.
                    message = body.isEmpty() ? response.message() : body;
                    return false;
                }
                // Runs on the background thread; if it throws, the task reports an error with code
                // still holding the HTTP status, e.g. 200.
                callback.onResponse(body);
                return true;
            }
        } catch (Exception e) {
            // Some exceptions carry a null message; toString still yields at least the class name.
            message = e.getMessage() != null ? e.getMessage() : e.toString();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (progress != null) progress.setVisibility(View.GONE);
        if (ok) callback.onSuccess();
        else callback.onError(message, code);
    }

    @Override
    protected void onCancelled() {
        // A cancelled task never reaches onPostExecute, so the progress view must be hidden here
        // as well.
        if (progress != null) progress.setVisibility(View.GONE);
        callback.onCancelled();
    }
}
