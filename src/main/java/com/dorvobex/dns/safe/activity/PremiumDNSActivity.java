package com.dorvobex.dns.safe.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.y_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import q1.h_2;
import q1.k_2;

import app.dnslist.ServerListAdapter;
import app.util.Alerts;
import billing.DeactivateRunnable;
import app.billing.PremiumCouponApplyListener;
import billing.PremiumPurchaseFlowListener;
import app.billing.PremiumPurchaseLogger;
import billing.PremiumRefreshRunnable;
import app.billing.PremiumRestoreListener;
import billing.PremiumRestorePurchaseListener;
import app.billing.PremiumSetupListener;
import app.billing.SubscriptionActivity;
import device.DeviceUtils;
import listener.ConfirmDialogListener;
import model.DnsConfig;
import model.IpResponse;
import model.PurchaseRecord;
import model.PurchaseSettings;
import network.ApiTask;
import network.ApiTask.ApiCallback;
import storage.DnsRepository;
import ui.AlertUtils;

import v7.n_2;
import v7.q_2;
import v7.r_2;
import v7.s_2;
import v7.u_2;
import v7.v;
import v7.w_2;
import v7.x;

public class PremiumDNSActivity extends SubscriptionActivity implements h_2 {

    public String logTag2 = "PremiumDNSActivity";

    public RecyclerView serverList;
    public PurchaseSettings remoteConfig = MyApplication.getPurchaseSettings();
    public ServerListAdapter serverAdapter;
    public DnsConfig pendingServer = new DnsConfig();
    public TextView noDataText;
    public TextView unlockText;
    public String activeIp = "";
    public ImageView backButton;
    public PremiumDNSActivity context;
    public Dialog plansDialog;
    public PurchaseSettings.PurchaseSettingsBuilder selectedServer;
    public int selectedIndex = -1;
    public String termsHtml = "";
    public String couponCode = "";
    public DnsConfig activeServer = MyApplication.getDnsConfig();
    public static final int defaultIndex = 0;
    public String selectedPlan = "";

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.premium_dns_activity);
        AlertUtils.setTransparentBars(this);
        context = this;

        serverList = findViewById(R.id.server_list);
        noDataText = findViewById(R.id.txt_no_data_found);
        unlockText = findViewById(R.id.txt_unlock_dns);

        TextView title = findViewById(R.id.tv_app_name);
        title.setText(getResources().getString(R.string.premium_dns));
        backButton = findViewById(R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (MyApplication.getStorage().getDnsRepository().isPremium()) {
            unlockText.setVisibility(View.GONE);
        }

        if (remoteConfig != null) {
            unlockText.setOnClickListener(view -> showPlansDialog());
            if (remoteConfig.servers != null && remoteConfig.servers.size() > 0) {
                noDataText.setVisibility(View.GONE);
                serverList.setVisibility(View.VISIBLE);
                serverList.setLayoutManager(new LinearLayoutManager(1));
                if (activeServer != null) {
                    activeIp = activeServer.ip;
                } else {
                    activeIp = "";
                }
                serverAdapter = new ServerListAdapter(context, remoteConfig.servers, activeIp, new ServerListAdapter.ServerSelectionListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onServerSelected(PurchaseSettings.PurchaseSettingsBuilder server, int index) {
                        selectedServer = server;
                        selectedIndex = index;
                        Log.e(logTag2, "onItemClick: " + MyApplication.getStorage().getDnsRepository().preferences.getString("KEY_SUBSCRIBE_PURCHASE", ""));
                        if (remoteConfig.subscriptionEnabled || remoteConfig.purchased || remoteConfig.premiumEnabled) {
                            if (!MyApplication.getStorage().getDnsRepository().preferences.getString("KEY_SUBSCRIBE_PURCHASE", "").isEmpty() || MyApplication.getStorage().getDnsRepository().isPremium()) {
                                if (activeServer == null || !activeServer.ip.equals(server.ip)) {
                                    if (y_2.K && MyApplication.getDnsConfig() != null && !server.ip.equals(MyApplication.getDnsConfig().ip)) {
                                        AlertUtils.showConfirmDialog(context, getString(R.string.str_alert), getResources().getString(R.string.are_you_sure_you_want_stop_this_service), new ServerSelectionConfirm2(this, server));
                                    } else {
                                        AlertUtils.showConfirmDialog(context, getString(R.string.str_alert), getResources().getString(R.string.are_you_sure_you_want_to_set_this_server), new ServerSelectionSetConfirm2(this, server));
                                    }
                                } else {
                                    Alerts.showWarningToast(context, context.getResources().getString(R.string.alert_already_activated));
                                }
                            } else {
                                showPlansDialog();
                            }
                        } else {
                            if (activeServer == null || !activeServer.ip.equals(server.ip)) {
                                if (y_2.K && MyApplication.getDnsConfig() != null && !MyApplication.getDnsConfig().ip.equals(server.ip)) {
                                    AlertUtils.showConfirmDialog(context, getString(R.string.str_alert), getResources().getString(R.string.are_you_sure_you_want_stop_this_service), new ServerSelectionConfirm(this, server));
                                } else {
                                    AlertUtils.showConfirmDialog(context, getString(R.string.str_alert), getResources().getString(R.string.are_you_sure_you_want_to_set_this_server), new ServerSelectionSetConfirm(this, server));
                                }
                            } else {
                                Alerts.showWarningToast(context, context.getResources().getString(R.string.alert_already_activated));
                            }
                        }
                    }
                });
                serverList.setAdapter(serverAdapter);
                serverList.requestFocus();
            } else {
                unlockText.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                serverList.setVisibility(View.GONE);
            }
        } else {
            unlockText.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            serverList.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (remoteConfig != null && (remoteConfig.premiumEnabled || remoteConfig.subscriptionEnabled || remoteConfig.purchased)) {
            if (MyApplication.getPurchaseRecord() != null || MyApplication.getStorage().getDnsRepository().isPremium()) {
                unlockText.setVisibility(View.GONE);
            } else {
                if (serverAdapter != null) {
                    serverAdapter.c();
                }
                unlockText.setVisibility(View.VISIBLE);
            }
        } else {
            unlockText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void refreshViews() {
    }

    /**
     * Start purchase flow
     *
     * @param activity    Activity that starts the purchase
     * @param productId   Product id of in-app/subscriptions
     * @param productType Product type of in-app/subscriptions
     */
    public static void startPurchaseFlow(PremiumDNSActivity activity, String productId, String productType) {
        DnsRepository repository = MyApplication.getStorage().getDnsRepository();
        repository.editor.putString("KEY_SUBSCRIBE_TYPE", productType);
        repository.editor.commit();
        Alerts alerts = new Alerts();
        activity.billingClient = new q1.c_2(alerts, activity, new PremiumPurchaseLogger(activity));
        activity.billingClient.F(new PremiumPurchaseFlowListener(activity, productType, productId));
    }

    /**
     * Store and acknowledge purchase
     *
     * @param activity Activity that received the purchase
     * @param purchase Purchase details of In-app/Subscription
     */
    public static void handlePurchase(PremiumDNSActivity activity, Purchase purchase) {
        if (purchase.b() == Purchase.PurchaseState.PURCHASED) {
            PurchaseRecord purchaseRecord = new PurchaseRecord();
            String orderId = purchase.c.optString("orderId");
            purchaseRecord.orderId = TextUtils.isEmpty(orderId) ? null : orderId;
            purchaseRecord.packageName = purchase.c.optString("packageName");
            purchaseRecord.productId = purchase.a().get(0).toString();
            purchaseRecord.purchaseTime = purchase.c.optLong("purchaseTime");
            purchaseRecord.purchaseState = purchase.b();
            purchaseRecord.purchaseToken = purchase.c();
            purchaseRecord.autoRenewing = purchase.c.optBoolean("autoRenewing");
            purchaseRecord.acknowledged = purchase.d();
            o5.h_2 mapper = new o5.h_2();
            MyApplication.getStorage().getDnsRepository().savePurchaseRecord(mapper.f(purchaseRecord));
            activity.runOnUiThread(new PremiumRefreshRunnable(activity));
            if (!purchase.d()) {
                q1.a_2.a_3 paramsBuilder = new q1.a_2.a_3();
                paramsBuilder.a = purchase.c();
                q1.a_2 acknowledgeParams = paramsBuilder.a();
                activity.billingClient.y(acknowledgeParams, new PremiumSetupListener(activity));
            }
        }
    }

    /**
     * Show plans list after clicking unlock button
     */
    @SuppressLint("SetTextI18n")
    public final void showPlansDialog() {
        selectedPlan = "";
        plansDialog = new Dialog(context, R.style.ThemeDialog);
        plansDialog.setContentView(R.layout.dialog_premium_subscribe);
        View loadingView = plansDialog.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        RelativeLayout subscribeLayout = plansDialog.findViewById(R.id.subscribe_layout);
        RelativeLayout planLayout = plansDialog.findViewById(R.id.premium_layout);
        TextView buttonText = plansDialog.findViewById(R.id.btn_subscribe);
        TextView subscriptionNowText = plansDialog.findViewById(R.id.btn_subscribe_now);
        TextView applyText = plansDialog.findViewById(R.id.btn_apply);
        TextView couponText = plansDialog.findViewById(R.id.btn_coupon);
        TextView cancelText = plansDialog.findViewById(R.id.btn_cancel);
        TextView planMonP = plansDialog.findViewById(R.id.plan_box_month_price);
        TextView planTrial = plansDialog.findViewById(R.id.plan_trial);
        TextView planPriceText = plansDialog.findViewById(R.id.plan_box_price);
        LinearLayout termsLayout = plansDialog.findViewById(R.id.terms_layout);
        TextView termsText = plansDialog.findViewById(R.id.tv_terms);
        CheckBox termsBox = plansDialog.findViewById(R.id.box_terms_checked);
        termsText.setClickable(true);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        if (billingClient != null && billingClient.A()) {
            k_2.a_2 subsParamsBuilder = new k_2.a_2();
            k_2.b_2.a_2 subsProductBuilder = new k_2.b_2.a_2();
            subsProductBuilder.a = "com.dorvobex.dns.safe.subscriptions";
            subsProductBuilder.b = "subs";
            k_2.b_2 subsProduct = subsProductBuilder.a();
            int listFlag = j5.i_2.b;
            subsParamsBuilder.a(new j5.n_2<>(subsProduct));
            k_2 queryProductDetailsParamsSUBS = new k_2(subsParamsBuilder);
            k_2.a_2 inappParamsBuilder = new k_2.a_2();
            k_2.b_2.a_2 inappProductBuilder = new k_2.b_2.a_2();
            inappProductBuilder.a = "com.dorvobex.dns.safe.premium";
            inappProductBuilder.b = "inapp";
            k_2.b_2 inappProduct = inappProductBuilder.a();
            inappParamsBuilder.a(new j5.n_2<>(inappProduct));
            k_2 queryProductDetailsParamsINAPP = new k_2(inappParamsBuilder);
            billingClient.C(queryProductDetailsParamsSUBS,
                    new q1.g_2() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void a(ArrayList productDetailsList) {
                            loadingView.setVisibility(View.GONE);
                            // Process the result.
                            Iterator i = productDetailsList.iterator();
                            while (i.hasNext()) {
                                q1.f_2 productDetails = (q1.f_2) i.next();
                                if (productDetails.d.equals("subs")) {
                                    Log.d(logTag2, "onProductDetailsResponse: " + productDetails);
                                    try {
                                        if (productDetails.g != null) {
                                            Iterator i2 = ((q1.f_2.d) productDetails.g.get(0)).a.a.iterator();
                                            while (i2.hasNext()) {
                                                q1.f_2.b_2 pricingPhase = (q1.f_2.b_2) i2.next();
                                                if (pricingPhase.a.equalsIgnoreCase("Free")) {
                                                    planTrial.setText(getString(R.string.str__7_days_free_trial));
                                                }
                                                if (pricingPhase.b.equalsIgnoreCase("p1m")) {
                                                    planMonP.setText(pricingPhase.a);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                            }
                        }
                    }
            );
            billingClient.C(queryProductDetailsParamsINAPP, new InAppPriceListener(loadingView, planPriceText));
        } else {
            loadingView.setVisibility(View.GONE);
        }
        if (remoteConfig != null) {
            if (remoteConfig.subscriptionEnabled) {
                subscribeLayout.setVisibility(View.VISIBLE);
                buttonText.setText(getString(R.string.str_subscribe_now));
                buttonText.setVisibility(View.VISIBLE);
                termsHtml = getResources().getString(R.string.please_read_our_terms_and_conditions) + " <a href=" + remoteConfig.subscribeTerms + ">Terms & Conditions</a>";
            }
            if (remoteConfig.premiumEnabled) {
                planLayout.setVisibility(View.VISIBLE);
                buttonText.setText(R.string.str_puchase_now);
                buttonText.setVisibility(View.VISIBLE);
                termsHtml = getResources().getString(R.string.please_read_our_terms_and_conditions) + " <a href=" + remoteConfig.premiumTerms + ">Terms & Conditions</a>";
            }
            subscriptionNowText.setVisibility(View.VISIBLE);
            if (!remoteConfig.premiumEnabled && !remoteConfig.subscriptionEnabled) {
                buttonText.setVisibility(View.GONE);
                termsHtml = "";
                subscriptionNowText.setVisibility(View.GONE);
                applyText.setVisibility(View.GONE);
            }
        } else {
            plansDialog.dismiss();
        }
        cancelText.setVisibility(View.VISIBLE);
        selectedPlan = context.getResources().getString(R.string.str_subscription);
        buttonText.setText(R.string.str_subscribe_now);
        subscribeLayout.setOnClickListener(new SubscriptionClickListener(planLayout, subscribeLayout, buttonText, this));
        planLayout.setOnClickListener(new PremiumPlanClickListener(subscribeLayout, planLayout, buttonText, this));
        subscribeLayout.setOnFocusChangeListener(new SubscriptionFocusListener(planLayout, subscribeLayout, buttonText, this));
        planLayout.setOnFocusChangeListener(new PremiumPlanFocusListener(subscribeLayout, planLayout, buttonText, this));

        subscribeLayout.setSelected(true);
        if (termsHtml.isEmpty()) {
            termsLayout.setVisibility(View.GONE);
        } else {
            termsLayout.setVisibility(View.VISIBLE);
            termsText.setText(Html.fromHtml(termsHtml));
        }
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plansDialog.dismiss();
            }
        });
        termsBox.setOnCheckedChangeListener(new TermsCheckListener());
        subscriptionNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termsBox.isChecked()) {
                    billingClient = new q1.c_2(new Alerts(), PremiumDNSActivity.this, new PremiumRestorePurchaseListener(PremiumDNSActivity.this));
                    billingClient.F(new PremiumRestoreListener(PremiumDNSActivity.this, billingClient));
                } else {
                    Alerts.showErrorToast(context, "Please accept terms & conditions");
                }
            }
        });
        couponText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtils.showConfirmDialog(context, getString(R.string.str_alert),
                        getResources().getString(R.string.are_you_sure_you_want_to_apply_coupon_code), new ConfirmDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                if (AlertUtils.isNetworkAvailable(context)) {
                                    Dialog showCouponDialog = new Dialog(context, R.style.ThemeDialog);
                                    showCouponDialog.setContentView(R.layout.dialog_coupon);
                                    EditText coupon = showCouponDialog.findViewById(R.id.et_coupon);
                                    Button ok = showCouponDialog.findViewById(R.id.btn_ok);
                                    ok.setOnClickListener(new PremiumCouponApplyListener(PremiumDNSActivity.this, coupon, showCouponDialog));
                                    showCouponDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    showCouponDialog.show();
                                } else {
                                    Alerts.showErrorToast(context, getResources().getString(R.string.str_error_no_internet));
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        });
                plansDialog.dismiss();
            }
        });
        buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termsBox.isChecked()) {
                    if (!selectedPlan.isEmpty()) {
                        if (remoteConfig.subscriptionEnabled && selectedPlan.equals(context.getResources().getString(R.string.str_subscription))) {
                            AlertUtils.showConfirmDialog(context, getString(R.string.str_alert), getResources().getString(R.string.are_you_sure_you_want_to_subscribe_this_server), new ConfirmDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    if (AlertUtils.isNetworkAvailable(context)) {
                                        plansDialog.dismiss();
                                        startPurchaseFlow(PremiumDNSActivity.this, "com.dorvobex.dns.safe.subscriptions", "subs");
                                    } else {
                                        Alerts.showErrorToast(PremiumDNSActivity.this, getResources().getString(R.string.str_error_no_internet));
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            });
                        } else if (remoteConfig.premiumEnabled && selectedPlan.equals(context.getResources().getString(R.string.str_premium))) {
                            AlertUtils.showConfirmDialog(context, getString(R.string.str_alert), getResources().getString(R.string.are_you_sure_you_want_to_unlock_premium), new ConfirmDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    if (AlertUtils.isNetworkAvailable(context)) {
                                        plansDialog.dismiss();
                                        startPurchaseFlow(PremiumDNSActivity.this, "com.dorvobex.dns.safe.premium", "inapp");
                                    } else {
                                        Alerts.showErrorToast(context, getResources().getString(R.string.str_error_no_internet));
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            });
                        }
                    } else {
                        Alerts.showErrorToast(context, "Please choose a plan");
                        plansDialog.dismiss();
                    }
                } else {
                    Alerts.showErrorToast(context, "Please accept terms & conditions");
                }
            }
        });
        plansDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        plansDialog.show();
    }

    public static void deactivateService(PremiumDNSActivity activity, Context context, final PurchaseSettings.PurchaseSettingsBuilder server) {
        //cancel running service if already running
        ActivityManager manager = (ActivityManager) context
                .getSystemService(android.app.Activity.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo service : manager
                .getRunningAppProcesses()) {
            String servicePackage = context.getPackageName() + ":service";
            if (service.processName.equals(servicePackage)) {
                android.os.Process.killProcess(service.pid);
                break;
            }
        }
        context.sendBroadcast(new Intent("ACTION_DEACTIVATE"));

        if (AlertUtils.isNetworkAvailable(context)) {
            activity.pendingServer.ip = server.ip;
            activity.pendingServer.host = server.host;
            activity.pendingServer.label = "";
            activity.pendingServer.selected = false;
            activity.pendingServer.deviceId = DeviceUtils.getDeviceId(context);
            activity.pendingServer.publicIp = "";
            activity.pendingServer.subscribed = false;
            activity.pendingServer.message = "";
            new Handler().postDelayed(new DeactivateRunnable(activity), 1000);
        } else {
            Alerts.showErrorToast(context, activity.getResources().getString(R.string.str_error_no_internet));
        }
    }

    public static void fetchPublicIp(PremiumDNSActivity activity) {
        ApiTask subscriptionTask = new ApiTask(activity.context, 1, "https://checkip.justwatch.com/", null, activity.subscribeCallback);
        subscriptionTask.execute();
    }

    public ApiCallback subscribeCallback = new ApiCallback() {
        private String status = "";
        private String ipValue = "";
        private ProgressDialog loadingDialog;

        @Override
        public w_2 buildRequest() {
            return null;
        }

        @Override
        public void onPreExecute() {
            loadingDialog = new ProgressDialog(context, R.style.ProgressBarStyle);
            loadingDialog.setMessage("Please wait..");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onResponse(String response) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
            try {
                JSONObject obj = new JSONObject(response);
                o5.h_2 mapper = new o5.h_2();
                new IpResponse();
                IpResponse server = (IpResponse) mapper.b(IpResponse.class, obj.toString());
                if (selectedServer != null) {
                    String url = "http://" + selectedServer.host + ":8000/subscribe";
                    ipValue = server.ip;
                    s_2.a_2 clientBuilder = new s_2().a();
                    s_2 client = new s_2(clientBuilder);
                    JSONObject reqJson = new JSONObject();
                    reqJson.put("IP", server.ip);
                    reqJson.put("Time", selectedServer.days + " days");
                    Pattern mediaTypePattern = q_2.d;
                    q_2 mediaType = q_2.a_2.b("text/plain");
                    String content = reqJson.toString();
                    v body = w_2.a_2.a(content, mediaType);
                    u_2.a_2 requestBuilder = new u_2.a_2();
                    requestBuilder.d(url);
                    requestBuilder.c("POST", body);
                    n_2.a_2 headers = requestBuilder.c;
                    n_2.b_2.a("Content-Type");
                    n_2.b_2.b("text/plain", "Content-Type");
                    headers.a("Content-Type", "text/plain");
                    u_2 request = requestBuilder.a();
                    try {
                        x response1 = new z7.e_2(client, request, false).c();
                        if (response1.m != null && response1.l != null) {
                            JSONObject ipObj = new JSONObject(response1.l.u());
                            if (ipObj.has("Status") && ipObj.getString("Status").equalsIgnoreCase("Successfully")) {
                                status = ipObj.getString("Status");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

        }

        @Override
        public void onFailure(String response, int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Alerts.showErrorToast(context, response);
        }

        @Override
        public void onCancelled() {

        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (!status.isEmpty())
                Alerts.showInfoToast(context, status);
            if (remoteConfig != null) {
                remoteConfig.servers.get(selectedIndex).subscribed = true;
                o5.h_2 mapper = new o5.h_2();
                DnsRepository repository = MyApplication.getStorage().getDnsRepository();
                String configJson = mapper.f(remoteConfig);
                repository.editor.putString("KEY_REMOTECONFIG", configJson);
                repository.editor.commit();
                remoteConfig = MyApplication.getPurchaseSettings();
            }
            pendingServer.subscribed = true;
            pendingServer.publicIp = ipValue;
            o5.h_2 mapper = new o5.h_2();
            DnsRepository repository = MyApplication.getStorage().getDnsRepository();
            repository.saveDnsConfig(mapper.f(pendingServer));
            pendingServer = MyApplication.getDnsConfig();
            y_2.J = false;
            y_2.K = false;
            Intent intent = new Intent(context, ActiveDNSActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishAffinity();
        }

    };
    public ApiCallback couponCallback = new ApiCallback() {
        private String couponMessage = "";
        private String macId = "";
        private boolean couponValid = false;

        @Override
        public w_2 buildRequest() {
            r_2.a_2 requestBuilder = new r_2.a_2();
            requestBuilder.c(r_2.f);
            requestBuilder.a("coupen_code", couponCode);
            requestBuilder.a("type", "reedem");
            requestBuilder.a("mac_id", macId);
            return requestBuilder.b();
        }

        @Override
        public void onPreExecute() {
            macId = AlertUtils.getDeviceFingerprint();
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onResponse(String response) {
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.has("success"))
                    couponValid = obj.getBoolean("success");
                if (obj.has("msg"))
                    couponMessage = obj.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String response, int code) {
            Alerts.showErrorToast(context, response);
        }

        @Override
        public void onCancelled() {

        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess() {
            if (!couponMessage.isEmpty()) {
                if (couponMessage.contains("Coupon code expired") || couponMessage.contains("Coupon code invalid")) {
                    Alerts.showErrorToast(context, couponMessage);
                } else {
                    Alerts.showInfoToast(context, couponMessage);
                }

            }
            if (couponValid) {
                MyApplication.getStorage().getDnsRepository().setPremium(couponValid);
                unlockText.setVisibility(View.GONE);
                if (serverAdapter != null) {
                    serverAdapter.c();
                }
            }
        }
    };
}
