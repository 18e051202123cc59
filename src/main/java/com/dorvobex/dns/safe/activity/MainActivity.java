package com.dorvobex.dns.safe.activity;

import model.DnsConfig;
import model.DnsEntry;
import model.MenuItem;
import model.PurchaseRecord;
import model.PurchaseSettings;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.y_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.DismissRunnable;
import app.billing.InAppPriceUpdater;
import app.billing.MainDismissListener;
import app.billing.ProductDetailsUpdater;
import app.billing.PurchaseFocusListener;
import app.billing.PurchaseOptionClickListener;
import app.billing.PurchaseQueryListener;
import app.billing.PurchaseUpdateListener;
import app.billing.RedeemClickListener;
import app.billing.SubscribeFocusListener;
import app.billing.SubscribeOptionClickListener;
import app.billing.SubscriptionActivity;
import app.billing.TermsCheckClickListener;
import app.billing.TermsPurchaseListener;
import app.dnslist.MainMenuAdapter;

import data.DnsRepository;

import util.AlertUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.activity;
import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;

import j5.n_2;

import java.util.ArrayList;

import np.NPFog;

import org.json.JSONException;
import org.json.JSONObject;

import q1.a_2;
import q1.c_2;
import q1.h_2;
import q1.k_2;

import alert.Alerts;

import v7.r_2;
import v7.w_2;

import api.ApiTask;

import listener.ConfirmDialogListener;

public class MainActivity extends SubscriptionActivity implements h_2 {
    public static final int INITIAL_VALUE = 0;
    public ArrayList<MenuItem> menuItems;
    public MainActivity self;
    public Dialog dialog = null;
    public String planName = "";
    public String termsHtml = "";
    public PurchaseSettings appState = MyApplication.getPurchaseSettings();
    public String currentDnsName = "";
    public TextView unlockDnsText;
    public RecyclerView menuList;
    public MainMenuAdapter menuAdapter;
    public ImageView backButton;
    public ImageView reloadButton;
    public String couponCode = "";

    public ApiTask.ApiCallback couponCallback = new ApiTask.ApiCallback() {
        private String macId = "";
        boolean success = false;
        String message = "";

        @Override
        @SuppressLint("LongLogTag")
        public final void onResponse(String response) {
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.has("success")) {
                    this.success = obj.getBoolean("success");
                }
                if (obj.has("msg")) {
                    this.message = obj.getString("msg");
                }
            } catch (JSONException e_) {
                e_.printStackTrace();
            }
        }

        @Override
        public final w_2 buildRequest() {
            r_2.a_2 builder = new r_2.a_2();
            builder.c(r_2.f);
            builder.a("coupen_code", MainActivity.this.couponCode);
            builder.a("type", "reedem");
            builder.a("mac_id", this.macId);
            return builder.b();
        }

        @Override
        public final void onPreExecute() {
            this.macId = AlertUtils.getMacAddress();
        }

        @Override
        @SuppressLint("StaticFieldLeak")
        public final void onSuccess() {
            if (!this.message.isEmpty()) {
                if (!this.message.contains("Coupon code expired") && !this.message.contains("Coupon code invalid")) {
                    Alerts.showSuccess(MainActivity.this.self, this.message);
                } else {
                    Alerts.showError(MainActivity.this.self, this.message);
                }
            }
            if (this.success) {
                MyApplication.getInstance().getRepository().setUnlocked(this.success);
                MainActivity.this.unlockDnsText.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onError(String errorMessage, int statusCode) {
        }

        @Override
        public final void onCancel() {
        }
    };
    public ApiTask.ApiCallback syncCallback = new ApiTask.ApiCallback() {
        private ProgressDialog progressDialog;

        @Override
        public final void onPreExecute() {
            this.progressDialog = new ProgressDialog(MainActivity.this.self, R.style.ProgressBarStyle);
            this.progressDialog.setMessage("Please wait..");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public final w_2 buildRequest() {
            return null;
        }

        @Override
        public final void onResponse(String response) {
            try {
                JSONObject obj = new JSONObject(response);
                for (int i_ = 0; i_ < obj.length(); ++i_) {
                    DnsEntry entry = new DnsEntry();
                    JSONObject dns = new JSONObject(obj.getJSONObject(obj.names().get(i_).toString()).toString());
                    entry.name = obj.names().get(i_).toString();
                    entry.primary = dns.getString("Primary");
                    entry.secondary = dns.getString("Secondary");
                    MyApplication.getInstance().getRepository().addDns(entry, true);
                }
            } catch (JSONException e_) {
                e_.printStackTrace();
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final void onSuccess() {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            ArrayList<DnsEntry> list = MyApplication.getInstance().getRepository().getDnsList();
            if (MyApplication.getCurrentDns() != null && list != null && !list.isEmpty()) {
                MainActivity mainActivity = MainActivity.this;
                boolean isFound = false;
                for (DnsEntry dnsEntry : list) {
                    if (dnsEntry.name.contains(MyApplication.getCurrentDns().name)) {
                        isFound = true;
                        break;
                    }
                }
                // The active public DNS is no longer in the list: stop the service and clear it
                if (!isFound && MyApplication.getCurrentDns().isPublic) {
                    if (y_2.K) {
                        y_2.K = false;
                        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                            if (runningAppProcessInfo.processName.equals(mainActivity.getPackageName() + "service")) {
                                android.os.Process.killProcess(runningAppProcessInfo.pid);
                                break;
                            }
                        }
                        mainActivity.sendBroadcast(new Intent("ACTION_DEACTIVATE"));
                        if (MainActivity.this.menuAdapter != null) {
                            MainActivity.this.menuAdapter.notifyDataSetChanged();
                        }
                    }
                    MyApplication.getInstance().getRepository().setCurrentDns("");
                }
            }
        }

        @Override
        public final void onError(String errorMessage, int statusCode) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            Alerts.showError(MainActivity.this.self, errorMessage);
        }

        @Override
        public final void onCancel() {

        }
    };

    @Override
    @SuppressLint("StaticFieldLeak")
    public final void onCreate(Bundle savedInstanceState) {
        activity.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AlertUtils.setupActivity(this);
        this.self = this;
        this.unlockDnsText = (TextView) findViewById(R.id.txt_unlock_dns);
        this.backButton = (ImageView) findViewById(NPFog.d(2091370714));
        this.reloadButton = (ImageView) findViewById(R.id.iv_reload_dns);
        this.reloadButton.setVisibility(View.VISIBLE);
        ConstraintLayout homeListLayout = (ConstraintLayout) findViewById(R.id.home_list_layout);
        ConstraintLayout purchaseLayout = (ConstraintLayout) findViewById(R.id.main_activated_layout);
        this.menuList = (RecyclerView) findViewById(R.id.menu_list_rcy);
        this.backButton.setVisibility(View.VISIBLE);

        this.unlockDnsText.setOnClickListener(view -> {
            MainActivity.this.planName = "";
            MainActivity.this.dialog = new Dialog(MainActivity.this.self, R.style.ThemeDialog);
            MainActivity.this.dialog.setContentView(NPFog.d(2090912073));
            View loading_progress_bar = MainActivity.this.dialog.findViewById(NPFog.d(2091370504));
            View btn_close = MainActivity.this.dialog.findViewById(NPFog.d(2091370971));
            loading_progress_bar.setVisibility(View.VISIBLE);

            btn_close.setOnClickListener(new MainDismissListener(MainActivity.this));

            RelativeLayout subscribe_layout = (RelativeLayout) MainActivity.this.dialog.findViewById(NPFog.d(2091371278));
            RelativeLayout purchase_layout = (RelativeLayout) MainActivity.this.dialog.findViewById(NPFog.d(2091371279));
            TextView sub_price = (TextView) MainActivity.this.dialog.findViewById(NPFog.d(2091371049));
            TextView purch_price = (TextView) MainActivity.this.dialog.findViewById(NPFog.d(2091371050));
            TextView sub_duration = (TextView) MainActivity.this.dialog.findViewById(NPFog.d(2091371053));
            TextView purchase = (TextView) MainActivity.this.dialog.findViewById(NPFog.d(2091370973));
            TextView forgetPassword = (TextView) MainActivity.this.dialog.findViewById(NPFog.d(2091370975));
            TextView policy_label = (TextView) MainActivity.this.dialog.findViewById(NPFog.d(2091371048));
            TextView redeem_label = (TextView) MainActivity.this.dialog.findViewById(NPFog.d(2091370948));
            LinearLayout linearLayout = (LinearLayout) MainActivity.this.dialog.findViewById(NPFog.d(2091370882));
            TextView policy = (TextView) MainActivity.this.dialog.findViewById(NPFog.d(2091371107));
            CheckBox checkTerms = (CheckBox) MainActivity.this.dialog.findViewById(NPFog.d(2091370914));

            policy.setClickable(true);
            policy.setMovementMethod(LinkMovementMethod.getInstance());

            if (MainActivity.this.billingClient != null && MainActivity.this.billingClient.A()) {

                final k_2.a_2 paramsBuilder = new k_2.a_2();
                k_2.b_2.a_2 subProductBuilder = new k_2.b_2.a_2();
                subProductBuilder.a = "com.dorvobex.dns.safe.subscriptions";
                subProductBuilder.b = "subs";
                paramsBuilder.a(new n_2<>(subProductBuilder.a()));
                k_2 subQueryParams = new k_2(paramsBuilder);

                final k_2.a_2 paramsInAppBuilder = new k_2.a_2();
                k_2.b_2.a_2 inAppProductBuilder = new k_2.b_2.a_2();
                inAppProductBuilder.a = "com.dorvobex.dns.safe.premium";
                inAppProductBuilder.b = "inapp";
                paramsInAppBuilder.a(new n_2<>(inAppProductBuilder.a()));
                k_2 inAppQueryParams = new k_2(paramsInAppBuilder);

                MainActivity.this.billingClient.C(subQueryParams, new ProductDetailsUpdater(MainActivity.this, loading_progress_bar, sub_duration, sub_price));
                MainActivity.this.billingClient.C(inAppQueryParams, new InAppPriceUpdater(loading_progress_bar, purch_price));

            } else {
                loading_progress_bar.setVisibility(View.GONE);
            }

            if (MainActivity.this.appState != null) {

                if (MainActivity.this.appState.subscriptionEnabled) {
                    subscribe_layout.setVisibility(View.VISIBLE);
                    purchase.setText(MainActivity.this.getString(R.string.str_subscribe_now));
                    purchase.setVisibility(View.VISIBLE);
                    MainActivity.this.termsHtml = MainActivity.this.self.getResources().getString(R.string.please_read_our_terms_and_conditions) + " <a href=" + MainActivity.this.appState.subscriptionTermsUrl + ">Terms & Conditions</a>";

                }
                if (MainActivity.this.appState.purchaseEnabled) {
                    purchase_layout.setVisibility(View.VISIBLE);
                    purchase.setText(R.string.str_puchase_now);
                    purchase.setVisibility(View.VISIBLE);
                    MainActivity.this.termsHtml = MainActivity.this.self.getResources().getString(R.string.please_read_our_terms_and_conditions) + " <a href=" + MainActivity.this.appState.purchaseTermsUrl + ">Terms & Conditions</a>";
                }

                forgetPassword.setVisibility(View.VISIBLE);
                if (!MainActivity.this.appState.purchaseEnabled && !MainActivity.this.appState.subscriptionEnabled) {
                    purchase.setVisibility(View.GONE);
                    forgetPassword.setVisibility(View.GONE);
                    MainActivity.this.termsHtml = "";
                    policy_label.setVisibility(View.GONE);
                }

            } else {
                MainActivity.this.dialog.dismiss();
            }

            MainActivity.this.planName = MainActivity.this.self.getResources().getString(NPFog.d(2092943395));
            purchase.setText(R.string.str_subscribe_now);
            subscribe_layout.setOnClickListener(new SubscribeOptionClickListener(purchase_layout, subscribe_layout, purchase, MainActivity.this));
            purchase_layout.setOnClickListener(new PurchaseOptionClickListener(subscribe_layout, purchase_layout, purchase, MainActivity.this));
            subscribe_layout.setOnFocusChangeListener(new SubscribeFocusListener(purchase_layout, subscribe_layout, purchase, MainActivity.this));
            purchase_layout.setOnFocusChangeListener(new PurchaseFocusListener(subscribe_layout, purchase_layout, purchase, MainActivity.this));

            subscribe_layout.setSelected(true);

            if (MainActivity.this.termsHtml.isEmpty()) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                policy.setText(Html.fromHtml(MainActivity.this.termsHtml));
            }

            redeem_label.setOnClickListener(new RedeemClickListener(MainActivity.this));

            forgetPassword.setOnClickListener(new TermsCheckClickListener(MainActivity.this, checkTerms));
            purchase.setOnClickListener(new TermsPurchaseListener(MainActivity.this, checkTerms));

            MainActivity.this.dialog.getWindow().setLayout(-1, -1);
            MainActivity.this.dialog.show();
        });

        this.reloadButton.setOnClickListener(v -> AlertUtils.showConfirmDialog(MainActivity.this.self, MainActivity.this.getString(R.string.str_alert), MainActivity.this.getString(R.string.str_refresh_message), new ConfirmDialogListener() {
            @Override
            public final void onConfirm(Dialog dialog) {
                dialog.dismiss();
                if (MainActivity.this.appState != null) {
                    ApiTask task = new ApiTask(MainActivity.this.self, 1, MainActivity.this.appState.dnsListUrl, null, MainActivity.this.syncCallback);
                    task.execute();
                }
            }

            @Override
            public final void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }));



        this.backButton.setOnClickListener(v -> MainActivity.this.onBackPressed());

        this.menuItems = new ArrayList<>();
        String title = getResources().getString(R.string.dns_status);
        MenuItem itemSettings = new MenuItem();
        itemSettings.iconRes = R.drawable.ic_settings;
        itemSettings.icon = null;
        itemSettings.title = title;
        itemSettings.key = "SETTINGS";
        this.menuItems.add(itemSettings);
        title = getResources().getString(R.string.public_dns);
        MenuItem itemPublic = new MenuItem();
        itemPublic.iconRes = R.drawable.ic_servers;
        itemPublic.icon = null;
        itemPublic.title = title;
        itemPublic.key = "DNS";
        this.menuItems.add(itemPublic);
        title = getResources().getString(R.string.premium_dns);
        MenuItem itemPremium = new MenuItem();
        itemPremium.iconRes = R.drawable.ic_premium;
        itemPremium.icon = null;
        itemPremium.title = title;
        itemPremium.key = "FAMILY";
        this.menuItems.add(itemPremium);

        DnsConfig currentDns = MyApplication.getCurrentDns();
        if (currentDns != null) {
            if (currentDns.isPublic) {
                this.currentDnsName = this.getResources().getString(R.string.public_dns);
            } else {
                this.currentDnsName = this.getResources().getString(R.string.premium_dns);
            }
        }
        this.menuAdapter = new MainMenuAdapter(this.self, this.menuItems, this.currentDnsName, new MainMenuAdapter.MainMenuListener() {
        });
        this.menuList.setLayoutManager(new LinearLayoutManager(1));
        this.menuList.setAdapter(this.menuAdapter);

    }

    @Override
    public final void onResume() {
        com.android.app.activity.onCreate(this);
        super.onResume();
        if (!y_2.K) {
            if (this.menuAdapter != null) {
                this.menuAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void t() {

    }

    public static void handlePurchase(final MainActivity activity, final Purchase purchase) {
        if (purchase.b() == 1) {
            PurchaseRecord purchaseRecord = new PurchaseRecord();
            String mOrderId = purchase.c.optString("orderId");
            purchaseRecord.orderId = (TextUtils.isEmpty(mOrderId) ? null : mOrderId);
            purchaseRecord.packageName = purchase.c.optString("packageName");
            purchaseRecord.productId = purchase.a().get(0).toString();
            purchaseRecord.purchaseTime = purchase.c.optLong("purchaseTime");
            purchaseRecord.purchaseState = purchase.b();
            purchaseRecord.purchaseToken = purchase.c();
            purchaseRecord.autoRenewing = purchase.c.optBoolean("autoRenewing");
            purchaseRecord.acknowledged = purchase.d();
            o5.h_2 gson = new o5.h_2();
            String strRecord = gson.f(purchaseRecord);
            MyApplication.getInstance().getRepository().setPurchaseData(strRecord);
            DismissRunnable dismissRunnable = new DismissRunnable(activity);
            activity.runOnUiThread(dismissRunnable);
            if (!purchase.d()) {
                a_2.a_3 acknowledgePurchaseParamsBuilder = new a_2.a_3();
                acknowledgePurchaseParamsBuilder.a = purchase.c();
                a_2 acknowledgePurchaseParams = acknowledgePurchaseParamsBuilder.a();
                y_2 listener = new y_2();
                activity.billingClient.y(acknowledgePurchaseParams, listener);

            }
        }
    }


    public static void startBilling(final MainActivity activity, String accountId, String type) {
        DnsRepository repository = MyApplication.getInstance().getRepository();

        repository.editor.putString("KEY_SUBSCRIBE_TYPE", type);
        repository.editor.commit();


        activity.billingClient = new c_2(new Alerts(), activity, new PurchaseUpdateListener(activity));
        activity.billingClient.F(new PurchaseQueryListener(activity, type, accountId));


    }


}
