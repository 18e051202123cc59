package app.billing;

import android.annotation.SuppressLint;

import com.dorvobex.dns.safe.app.MyApplication;

import network.ApiTask.ApiCallback;
import util.AlertUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyCallback implements ApiCallback {

    public boolean verified = false;
    public String macId = "";

    @Override
    public void onPreExecute() {
        macId = AlertUtils.getMacAddress();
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
    public v7.w_2 getRequestBody() {
        v7.r_2.a_2 formData = new v7.r_2.a_2();
        formData.c(v7.r_2.f);
        formData.a("type", "verify");
        formData.a("mac_id", macId);
        return formData.b();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onSuccess() {
        MyApplication.getInstance().getPreferences().setPurchased(verified);
    }
}
