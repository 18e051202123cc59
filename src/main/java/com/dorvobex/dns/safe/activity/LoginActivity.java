/*
 * Shows a sign-in screen that checks a username and password against a list of servers, trying
 * them one after another. onResume fetches the server list into servers through dnsListCallback;
 * the login button then calls attemptLogin, which builds the player_api.php address for the server
 * at serverIndex and runs an ApiTask with loginCallback. loginCallback sends the trimmed fields as
 * a multipart form and parses the reply into accountInfo. On a rejection it advances serverIndex
 * and calls attemptLogin again, up to the last server; on success it stores the account as JSON
 * and opens ActiveDNSActivity. The remember box writes the fields, or the "-1" marker, into the
 * repository's credentials preferences.
 */
package com.dorvobex.dns.safe.activity;

import model.AccountInfo;
import model.DnsServer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import data.DnsRepository;

import ui.AlertUtils;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;

import java.util.ArrayList;

import np.NPFog;

import json.JsonMapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.SavedCredentials;

import app.util.Alerts;

import app.billing.SubscriptionActivity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import network.ApiTask;

public class LoginActivity extends SubscriptionActivity {

  /**
   * Full login endpoint of the server being tried; set by attemptLogin and copied into accountInfo
   * when a reply parses.
   */
  public String                           serverUrl               = "";
  /**
   * Position in servers of the server being tried; loginCallback advances it after each rejection
   * and sets it back to 0 once the last server has rejected.
   */
  public int                              serverIndex             = 0;
  /**
   * Filled only by dnsListCallback, which clears it first; attemptLogin shows an error instead of
   * sending while it is empty.
   */
  public ArrayList<DnsServer>             servers                 = new ArrayList<>();
  /**
   * Created again in loginCallback.onPreExecute for each attempt, so one server's reply is never
   * mixed into the next attempt.
   */
  public AccountInfo                      accountInfo;
  /**
   * Tracks which transformation the password field uses; it starts hidden.
   */
  public boolean                          passwordVisible         = false;
  public DnsServer                        currentServer;
  public EditText                         usernameEdit, passwordEdit;
  public TextView                         loginButton;
  public CheckBox rememberCheck;
  public ProgressBar                      progressBar;
  /**
   * The same object as this, kept so the anonymous listeners, the callbacks and the static
   * attemptLogin can hand the activity to alerts and tasks.
   */
  public LoginActivity                    thisActivity;
  public ImageView                        passwordToggle;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_activity);
    AlertUtils.setTransparentBars(this);
    thisActivity = this;
    TextView        dnsTitle        = (TextView) findViewById(R.id.text_server_dns_title);
    loginButton = (TextView) findViewById(R.id.txt_btn_login);
    usernameEdit  = (EditText) findViewById(R.id.edt_username);
    passwordEdit  = (EditText) findViewById(R.id.edt_password);
    progressBar   = (ProgressBar) findViewById(R.id.progressBar);
    passwordToggle  = (ImageView) findViewById(R.id.view_password);
    rememberCheck   = (CheckBox) findViewById(R.id.check_remember);

    MyApplication.getInstance().getRepository().getSavedCredentials();
    // "-1" marks that no credentials were remembered
    if (!MyApplication.getInstance().getRepository().getSavedCredentials().username.equals("-1")) {
      SavedCredentials savedCredentials  = MyApplication.getInstance().getRepository().getSavedCredentials();
      usernameEdit.setText(savedCredentials.username);
      passwordEdit.setText("" + savedCredentials.password);
      // The checked-change listener is only attached further down, so ticking the box here does
      // not rewrite the stored credentials.
      rememberCheck.setChecked(true);
    } else {
      usernameEdit.setText("");
      passwordEdit.setText("");
      rememberCheck.setChecked(false);
    }
    rememberCheck.setButtonDrawable(getResources().getDrawable(R.drawable.radio_button));

    // Puts the cursor after any prefilled text.
    usernameEdit.setSelection(usernameEdit.length());
    passwordEdit.setSelection(passwordEdit.length());

    passwordToggle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // When the field is empty a tap changes neither the icon nor the transformation, and
        // passwordVisible keeps its value.
        if(!passwordEdit.getText().toString().isEmpty()) {
          if (!passwordVisible) {
            passwordVisible = true;
            passwordToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_visibility));
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          } else {
            passwordVisible = false;
            passwordToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_hide));
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
          }
        }
      }
    });

    rememberCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        rememberCheck.setChecked(compoundButton.isChecked());

        // Ticking saves the fields as they are at that moment; unticking writes "-1" to both keys,
        // which onCreate reads as nothing remembered. commit writes to storage before returning.
        if (rememberCheck.isChecked()) {
          DnsRepository repository = MyApplication.getInstance().getRepository();
          String username = usernameEdit.getText().toString().trim();
          String password = passwordEdit.getText().toString().trim();
          repository.credentialsEditor.putString("username", username);
          repository.credentialsEditor.putString("password", password);
          repository.credentialsEditor.commit();
        } else {
          DnsRepository repository = MyApplication.getInstance().getRepository();
          repository.credentialsEditor.putString("username", "-1");
          repository.credentialsEditor.putString("password", "-1");
          repository.credentialsEditor.commit();
        }
        rememberCheck.setButtonDrawable(getResources().getDrawable(R.drawable.radio_button));
      }
    });

    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The username is checked first, so with both fields empty only its error shows. The check
        // is on untrimmed text, so a field of only spaces passes here and is sent trimmed to
        // empty.
        if (usernameEdit.getText().toString().isEmpty())
          usernameEdit.setError(getResources().getString(R.string.str_enter_username));
        else if (passwordEdit.getText().toString().isEmpty())
          passwordEdit.setError(getResources().getString(R.string.str_enter_password));
        else {
          // The remember box keeps the fields as they are at login, not as they were when ticked
          if (rememberCheck.isChecked()) {
            DnsRepository repository = MyApplication.getInstance().getRepository();
            repository.credentialsEditor.putString("username", usernameEdit.getText().toString().trim());
            repository.credentialsEditor.putString("password", passwordEdit.getText().toString().trim());
            repository.credentialsEditor.commit();
          }
          attemptLogin(LoginActivity.this);
        }
      }
    });
  }

  /**
   * Static, but it works only on the given activity's fields; the login button calls it, and so
   * does loginCallback for each next server.
   */
  public static void attemptLogin(LoginActivity activity) {
    if (activity.servers == null || activity.servers.isEmpty()) {
      Alerts.showError(activity.thisActivity,
          activity.getResources().getString(R.string.str_something_went_wrong));
      return;
    }

    activity.currentServer = activity.servers.get(activity.serverIndex);
    if (activity.currentServer == null || activity.currentServer.url.isEmpty()) {
      Alerts.showError(activity.thisActivity,
          activity.getResources().getString(R.string.str_something_went_wrong));
      return;
    }

    if (activity.currentServer.url.endsWith("/"))
      activity.serverUrl = activity.currentServer.url + "player_api.php";
    else
      activity.serverUrl = activity.currentServer.url + "/player_api.php";

    // The task runs on the shared thread pool, so the outcome arrives through loginCallback rather
    // than here; the progress bar is handed to the task.
    ApiTask apiTask = new ApiTask(
        activity.thisActivity,
        2,
        activity.serverUrl,
        activity.progressBar,
        activity.loginCallback);
    apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  /**
   * Fills servers from the app_url.app_dns array of the fetched config; every other callback does
   * nothing, and no request body is sent.
   */
  public final ApiTask.ApiCallback dnsListCallback = new ApiTask.ApiCallback() {
    @Override
    public void onPreExecute () {}

    @Override
    public void onResponse (String response){
      try {
        JSONObject appObj = new JSONObject(response);
        // A reply without app_url or without app_dns leaves servers unchanged, and a body that is
        // not a JSON object is caught and logged with servers also unchanged.
        if (appObj.has("app_url")) {
          JSONObject appUrlObj = appObj.getJSONObject("app_url");
          if (appUrlObj.has("app_dns")) {
            JSONArray dnsArray = appUrlObj.getJSONArray("app_dns");
            JsonMapper mapper = new JsonMapper();
            DnsServer dns = new DnsServer();
            // Clearing before refilling keeps each server once when onResume fetches the list
            // again.
            servers.clear();
            for(int i = 0; i < dnsArray.length(); i++) {
              dns = (DnsServer) mapper.fromJson(DnsServer.class, dnsArray.get(i).toString());
              servers.add(dns);
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @Override
    public RequestBody getRequestBody() {
      return null;
    }

    @Override
    public void onError (String error,int responseCode){
    }

    @Override
    public void onCancelled () {
    }

    @Override
    public void onSuccess () {
    }
  };


  public ApiTask.ApiCallback loginCallback = new ApiTask.ApiCallback() {
    @Override
    public void onPreExecute() {
      accountInfo = new AccountInfo();
    }

    @Override
    public void onResponse(String response) {
      AccountInfo.UserInfo userInfo;
      AccountInfo.ServerInfo serverInfo;
      try {
        // getJSONObject throws when user_info or server_info is missing, and getInt throws when
        // auth is not a number. The catch only logs, so those parts are not assigned to
        // accountInfo, and onSuccess judges the attempt by userInfo.
        JSONObject loginObj = new JSONObject(response);
        JSONObject userInfoObj = loginObj.getJSONObject("user_info");
        userInfo = new AccountInfo.UserInfo();
        if (userInfoObj.has("username")) {
          userInfo.username = AlertUtils.inspectValueType(userInfoObj.get("username").toString());
        }
        if (userInfoObj.has("password")) {
          userInfo.password = AlertUtils.inspectValueType(userInfoObj.get("password").toString());
        }
        if (userInfoObj.has("message")) {
          userInfo.message = AlertUtils.inspectValueType(userInfoObj.get("message").toString());
        }
        if (userInfoObj.has("auth")) {
          userInfo.auth = userInfoObj.getInt("auth");
        }
        if (userInfoObj.has("status")) {
          userInfo.status = AlertUtils.inspectValueType(userInfoObj.get("status").toString());
        }
        if (userInfoObj.has("exp_date")) {
          userInfo.expDate = AlertUtils.inspectValueType(userInfoObj.get("exp_date").toString());
        }
        if (userInfoObj.has("is_trial")) {
          userInfo.isTrial = AlertUtils.inspectValueType(userInfoObj.get("is_trial").toString());
        }
        if (userInfoObj.has("active_cons")) {
          userInfo.activeCons = AlertUtils.inspectValueType(userInfoObj.get("active_cons").toString());
        }
        if (userInfoObj.has("created_at")) {
          userInfo.createdAt = AlertUtils.inspectValueType(userInfoObj.get("created_at").toString());
        }
        if (userInfoObj.has("max_connections")) {
          userInfo.maxConnections = AlertUtils.inspectValueType(userInfoObj.get("max_connections").toString());
        }

        // userInfo is attached only after every field above has been read, so a throw while
        // reading leaves none of them in accountInfo.
        accountInfo.userInfo = userInfo;

        JSONObject serverInfoObj = loginObj.getJSONObject("server_info");
        serverInfo = new AccountInfo.ServerInfo();
        JsonMapper mapper = new JsonMapper();
        serverInfo = (AccountInfo.ServerInfo) mapper.fromJson(AccountInfo.ServerInfo.class, serverInfoObj.toString());
        accountInfo.serverInfo = serverInfo;
        accountInfo.serverUrl = serverUrl;
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @Override
    public RequestBody getRequestBody() {
      // Built when the task asks for it, from the fields' current text, trimmed the same way as
      // the saved credentials.
      RequestBody requestBody;
      MultipartBody.Builder builder = new MultipartBody.Builder();
      builder.setType(MultipartBody.FORM);
      builder.addFormDataPart("username", usernameEdit.getText().toString().trim());
      builder.addFormDataPart("password", passwordEdit.getText().toString().trim());
      requestBody = builder.build();
      return requestBody;
    }

    @Override
    public void onError(String error,int responseCode) {
      // An authorization failure moves on to the next server, and after the last one shows the login error
      if (responseCode == 401 && serverIndex == servers.size() - 1){
        serverIndex = 0;
        Alerts.showError(thisActivity, getResources().getString(R.string.str_login_error));
      }else if (responseCode == 401){
        serverIndex++;
        attemptLogin(LoginActivity.this);
      }else {
        Alerts.showError(thisActivity, error);
      }
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onSuccess() {
      // A reply without userInfo, or with auth 0, counts as a rejection and follows the same
      // next-server rule as a 401 in onError.
      if (accountInfo == null || accountInfo.userInfo == null || accountInfo.userInfo.auth == 0) {
        if (serverIndex == servers.size() - 1){
          serverIndex = 0;
          Alerts.showError(thisActivity,
              getResources().getString(R.string.str_login_error));
        }else {
          serverIndex++;
          attemptLogin(LoginActivity.this);
        }
      } else {
        Alerts.showSuccess(thisActivity, getString(NPFog.d(2092943449)));

        JsonMapper mapper = new JsonMapper();
        DnsRepository repository = MyApplication.getInstance().getRepository();
        // The whole account, serverUrl included, is saved under KEY_LOGIN_DETAIL and committed
        // before this screen is left.
        String loginDetail = mapper.toJson(accountInfo);
        repository.loginEditor.putString("KEY_LOGIN_DETAIL", loginDetail);
        repository.loginEditor.commit();

        // After one second it opens ActiveDNSActivity and finishes this activity, so going back
        // does not return to the login screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(thisActivity,ActiveDNSActivity.class);
                startActivity(intent);
                finish();
            }
        },1000L);

      }
    }
  };

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so coming back to the screen fetches the list again; no progress bar
    // is passed, and the list arrives through dnsListCallback.
    ApiTask apiTask = new ApiTask(
        thisActivity,
        1,
        "https://config.example/api/dns_list.json",
        null,
        dnsListCallback);
    apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

}
