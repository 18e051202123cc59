/*
 * Startup screen that downloads a remote JSON config on each resume, copies its fields into a
 * fresh PurchaseSettings, stores that object as JSON in the repository's preferences, and then
 * opens the next screen after one second. onPreExecute creates the settings object, onResponse
 * fills it from the app_url and about sections, and onSuccess persists it, records the current
 * date if none is stored yet, and picks the destination. It goes to DetectDeviceTypeActivity when
 * no device type name is stored, to LoginActivity when login is enabled with a matching mode and
 * stored login data is empty, and otherwise to ActiveDNSActivity. onError only shows an alert with
 * the message.
 */
package com.dorvobex.dns.safe.activity;

import model.PurchaseSettings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dorvobex.dns.safe.app.AppState;

import app.billing.SubscriptionActivity;

import data.DnsRepository;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import json.JsonMapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Alerts;

import ui.AlertUtils;

import okhttp3.RequestBody;

import network.ApiTask;

public class SplashActivity extends SubscriptionActivity {

    /**
     * Alias of this, used inside the anonymous callback and the delayed runnables.
     */
    public SplashActivity thisActivity;
    /**
     * Replaced by each request's onPreExecute, so values from an earlier resume are not carried
     * into a new request.
     */
    public PurchaseSettings purchaseSettings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        AlertUtils.setTransparentBars(this);
        this.thisActivity = this;
        AppState.autoConnectPending = true;
    }

    @Override
    public final void onResume() {
        // The request runs in onResume rather than onCreate, so each return to this screen starts
        // another fetch and, on success, another navigation.
        super.onResume();
        ApiTask apiTask =  new ApiTask(this.thisActivity, 1, "https://cdn.example/api/dns_config.json", null, this.apiCallback);
        apiTask.execute(new Void[0]);
    }

    public ApiTask.ApiCallback apiCallback = new ApiTask.ApiCallback() {
        @Override
        public final void onPreExecute() {
            // A fresh object per request; any field absent from the response keeps its
            // PurchaseSettings default.
            purchaseSettings = new PurchaseSettings();
        }

        @Override
        public final void onError(String message, int code) {
            Alerts.show(thisActivity, message);
        }

        @Override
        public final void onCancelled() {}

        @Override
        public final void onResponse(String response) throws JSONException {
            PurchaseSettings purchaseSettings;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Every key is optional: a missing app_url or about section, or a missing field in
                // it, leaves the default, while a value that cannot be read as the required type
                // makes the getter throw.
                if (jsonObject.has("app_url")) {
                    JSONObject appUrl = jsonObject.getJSONObject("app_url");
                    if (appUrl.has("login")) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.loginEnabled = appUrl.getBoolean("login");
                    }
                    if (appUrl.has("login_mode")) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.loginMode = appUrl.get("login_mode").toString();
                    }
                    if (appUrl.has("public_dns_url")) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.publicDnsUrl = appUrl.get("public_dns_url").toString();
                    }
                    if (appUrl.has("help")) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.helpUrl = appUrl.get("help").toString();
                    }
                    if (appUrl.has("coupen_code")) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.couponCodeEnabled = appUrl.getBoolean("coupen_code");
                    }
                    if (appUrl.has("coupen_redeem_api")) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.couponRedeemApi = appUrl.get("coupen_redeem_api").toString();
                    }
                    if (appUrl.has("coupen_check_api")) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.couponCheckApi = appUrl.get("coupen_check_api").toString();
                    }
                    if (appUrl.has("subscription")) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.subscriptionEnabled = appUrl.getBoolean("subscription");
                    }
                    if (appUrl.has("subscription_conditions")) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.subscriptionConditions = appUrl.getString("subscription_conditions");
                    }
                    if (appUrl.has("onetime_cost")) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.oneTimeCostEnabled = appUrl.getBoolean("onetime_cost");
                    }
                    if (appUrl.has("onetime_cost_conditions")) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.oneTimeCostConditions = appUrl.getString("onetime_cost_conditions");
                    }
                    // The server value is applied only when the stored KEY_AUTO_CONNECT preference
                    // is false; an absent preference reads as true, so by default the remote
                    // auto_connect is ignored.
                    if (appUrl.has("auto_connect") &&
                            !MyApplication.getInstance().getRepository().preferences.getBoolean("KEY_AUTO_CONNECT", true)) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.autoConnect = appUrl.getBoolean("auto_connect");
                    }
                    // Same rule as auto_connect, driven by the stored KEY_AUTO_BOOT preference.
                    if (appUrl.has("auto_boot") &&
                            !MyApplication.getInstance().getRepository().preferences.getBoolean("KEY_AUTO_BOOT", true)) {
                        purchaseSettings = SplashActivity.this.purchaseSettings;
                        purchaseSettings.autoBoot = appUrl.getBoolean("auto_boot");
                    }
                    if (appUrl.has("private_dns_url")) {
                        // Whenever the key is present, a new list replaces privateDnsServers
                        // entirely, even when the array is empty.
                        ArrayList<PurchaseSettings.PurchaseSettingsBuilder> arrayList = new ArrayList();
                        JSONArray jsonArray = appUrl.getJSONArray("private_dns_url");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is re-parsed from its string form; an element that is
                            // not a JSON object makes the constructor throw and aborts the whole
                            // parse.
                            JSONObject item = new JSONObject(jsonArray.get(i).toString());
                            PurchaseSettings.PurchaseSettingsBuilder purchaseSettingsBuilder = new PurchaseSettings.PurchaseSettingsBuilder();
                            if (item.has("title"))
                                purchaseSettingsBuilder.name = item.getString("title");
                            if (item.has("server_ip"))
                                purchaseSettingsBuilder.serverIp = item.getString("server_ip");
                            // Absent trial means 7 days with noTrial left at its default; a
                            // present value is used as is and noTrial is true only for 0, e.g.
                            // trial 3 gives 3 days and noTrial false.
                            if (item.has("trial")) {
                                purchaseSettingsBuilder.trialDays = item.getInt("trial");
                                purchaseSettingsBuilder.noTrial = false;
                                if (purchaseSettingsBuilder.trialDays == 0)
                                    purchaseSettingsBuilder.noTrial = true;
                            } else {
                                purchaseSettingsBuilder.trialDays = 7;
                            }
                            // Every server starts out unselected.
                            purchaseSettingsBuilder.selected = false;
                            arrayList.add(purchaseSettingsBuilder);
                        }
                        SplashActivity.this.purchaseSettings.privateDnsServers = arrayList;
                    }
                }
                if (jsonObject.has("about")) {
                    PurchaseSettings.AboutInfo aboutInfo = new PurchaseSettings.AboutInfo();
                    // jsonObject is reused for the about section, after everything needed from
                    // app_url has already been read.
                    jsonObject = jsonObject.getJSONObject("about");
                    if (jsonObject.has("description"))
                        aboutInfo.description = jsonObject.getString("description");
                    if (jsonObject.has("developed"))
                        aboutInfo.developer = jsonObject.getString("developed");
                    if (jsonObject.has("name"))
                        aboutInfo.name = jsonObject.getString("name");
                    // A new AboutInfo replaces any previous one; fields missing from the response
                    // stay at their defaults.
                    SplashActivity.this.purchaseSettings.about = aboutInfo;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Rethrown after logging so the caller sees the failure; fields set before the bad
                // value remain in purchaseSettings.
                throw e;
            }
        }

        @Override
        public final RequestBody getRequestBody() {
            return null;
        }

        @Override
        public final void onSuccess() {
            if (SplashActivity.this.purchaseSettings != null) {
                // KEY_DATE is written only when it is missing or empty, so later runs keep the
                // first stored value; the format is day-month-year followed by the time.
                if (MyApplication.getInstance().getRepository().preferences.getString("KEY_DATE", "") == null || MyApplication
                        .getInstance().getRepository().preferences.getString("KEY_DATE", "").equals("")) {
                    DnsRepository repository = MyApplication.getInstance().getRepository();
                    String str = (new SimpleDateFormat("dd-MM-yyyy hh:mm:ss")).format(Long.valueOf(System.currentTimeMillis()));
                    repository.editor.putString("KEY_DATE", str);
                    // commit writes synchronously, so the date is stored before the settings JSON
                    // below is written.
                    repository.editor.commit();
                }
                JsonMapper jsonMapper = new JsonMapper();
                DnsRepository repository = MyApplication.getInstance().getRepository();
                String str = jsonMapper.toJson(SplashActivity.this.purchaseSettings);
                // The whole settings object is stored as JSON under KEY_REMOTECONFIG; a response
                // that fails to parse goes to onError instead and the stored one is kept.
                repository.editor.putString("KEY_REMOTECONFIG", str);
                repository.editor.commit();
            }
            // Without a stored, non-empty KEY_DEVICE_TYPE_NAME the app goes to
            // DetectDeviceTypeActivity, whatever the login settings say.
            if (MyApplication.getInstance().getRepository().preferences.getString("KEY_DEVICE_TYPE_NAME", "") != null && !MyApplication
                    .getInstance().getRepository().preferences.getString("KEY_DEVICE_TYPE_NAME", "").isEmpty()) {
                // LoginActivity is chosen only when all hold: login enabled, loginMode equal
                // ignoring case to one of the three names, and login data non-null yet empty; e.g.
                // login true with mode "codelogin" and empty login data opens the login screen,
                // while null login data leads to ActiveDNSActivity.
                if (SplashActivity.this.purchaseSettings.loginEnabled && (SplashActivity.this.purchaseSettings.loginMode.equalsIgnoreCase("Xtream") || SplashActivity.this.purchaseSettings.loginMode.equalsIgnoreCase("Xstream") || SplashActivity.this.purchaseSettings.loginMode.equalsIgnoreCase("CodeLogin")) && MyApplication.getInstance().getRepository().getLoginData() != null && MyApplication
                        .getInstance().getRepository().getLoginData().isEmpty()) {
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each destination starts after 1000 ms and this activity then
                            // finishes, so back does not return to the splash screen.
                            Intent intent = new Intent(thisActivity, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 1000L);
                } else {
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Default destination when a device type is stored and the login
                            // conditions above do not all hold.
                            Intent intent = new Intent(thisActivity, ActiveDNSActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 1000L);
                }
            } else {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Device type detection is reached before any login or DNS screen whenever
                        // no type name has been stored.
                        Intent intent = new Intent(thisActivity, DetectDeviceTypeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1000L);
            }
        }
    };
}
