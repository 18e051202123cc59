/*
 * Server check of premium status by device. onPreExecute stores the device fingerprint,
 * getRequestBody sends it as a multipart form with type verify, onResponse reads the success flag
 * and onSuccess writes that flag to the repository's premium setting.
 */
package app.billing;

import android.annotation.SuppressLint;

import com.dorvobex.dns.safe.app.MyApplication;

import network.ApiTask.ApiCallback;
import ui.AlertUtils;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyCallback implements ApiCallback {

    public boolean verified = false;
    public String macId = "";

    @Override
    public void onPreExecute() {
        // Must run before getRequestBody, or the form carries the empty default.
        macId = AlertUtils.getDeviceFingerprint();
    }

    @Override
    public void onError(String result, int status) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    @SuppressLint("LongLogTag")
    public void onResponse(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.has("success")) {
                // A missing key or unparsable JSON leaves verified as it was, false at first, so
                // onSuccess then sets premium to false; {"success":true} makes it true.
                verified = object.getBoolean("success");
            }
            if (object.has("msg")) {
                object.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RequestBody getRequestBody() {
        MultipartBody.Builder formData = new MultipartBody.Builder();
        formData.setType(MultipartBody.FORM);
        formData.addFormDataPart("type", "verify");
        formData.addFormDataPart("mac_id", macId);
        return formData.build();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onSuccess() {
        MyApplication.getInstance().getRepository().setPremium(verified);
    }
}
