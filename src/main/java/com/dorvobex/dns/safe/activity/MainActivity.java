/*
 * Runs the home screen of a DNS-switching app: a three-entry menu, a reload action that downloads
 * the public DNS list again, and an unlock dialog that offers a subscription or a one-time
 * purchase. Two ApiTask callbacks do the network work. One posts a coupon code with a device
 * fingerprint and may mark the user premium; the other stores a JSON map of DNS servers and clears
 * the active configuration if it is gone from the list. Billing goes through the inherited
 * billingClient field: startBilling replaces and connects it, and handlePurchase stores a
 * completed purchase as JSON and acknowledges it. The dialog, plan name, terms text and coupon
 * code are public fields, and the listener classes are handed the activity itself.
 */
package com.dorvobex.dns.safe.activity;

import model.DnsConfig;
import model.DnsEntry;
import model.MenuEntry;
import model.MenuOption;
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

import com.dorvobex.dns.safe.app.AppState;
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

import ui.AlertUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.activity;
import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;

import java.util.Collections;

import java.util.ArrayList;

import np.NPFog;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.util.Alerts;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import network.ApiTask;

import listeners.ConfirmDialogListener;

public class MainActivity extends SubscriptionActivity {
    public static final int INITIAL_VALUE = 0;
    public ArrayList<MenuEntry> menuItems;
    /**
     * Set to this in onCreate and null before it; the callbacks and lambdas pass it as the Context
     * for dialogs and alerts.
     */
    public MainActivity self;
    public Dialog dialog = null;
    public String planName = "";
    public String termsHtml = "";
    /**
     * Read once when the activity object is constructed. When it is null, the reload action does
     * nothing and the unlock dialog's offer setup is skipped.
     */
    public PurchaseSettings appState = MyApplication.getPurchaseSettings();
    /**
     * Stays empty unless a DNS configuration exists at onCreate. It then holds the localized
     * public or premium label given to the menu adapter.
     */
    public String currentDnsName = "";
    public TextView unlockDnsText;
    public RecyclerView menuList;
    public MainMenuAdapter menuAdapter;
    public ImageView backButton;
    public ImageView reloadButton;
    /**
     * Read by couponCallback when the request body is built, so it must hold the code before that
     * task runs.
     */
    public String couponCode = "";

    /**
     * Redeems a coupon in four steps: onPreExecute captures the device fingerprint, getRequestBody
     * posts it with the code as a multipart form, onResponse parses the reply, and onSuccess
     * reports it. success and message live in this one shared instance, so a later run whose reply
     * omits a key keeps that key's value from the earlier run.
     */
    public ApiTask.ApiCallback couponCallback = new ApiTask.ApiCallback() {
        private String macId = "";
        boolean success = false;
        String message = "";

        @Override
        @SuppressLint("LongLogTag")
        public final void onResponse(String response) {
            try {
                JSONObject obj = new JSONObject(response);
                // Keys missing from the reply leave the earlier values in place. Malformed JSON is
                // only printed, so on a first run success stays false and message stays empty.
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
        public final RequestBody getRequestBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("coupen_code", MainActivity.this.couponCode);
            builder.addFormDataPart("type", "reedem");
            builder.addFormDataPart("mac_id", this.macId);
            return builder.build();
        }

        @Override
        public final void onPreExecute() {
            this.macId = AlertUtils.getDeviceFingerprint();
        }

        @Override
        @SuppressLint("StaticFieldLeak")
        public final void onSuccess() {
            // An empty message shows no alert at all. A message containing either the expired or
            // the invalid phrase is shown as an error, and any other text as a success, so the
            // server's wording picks the alert style.
            if (!this.message.isEmpty()) {
                if (!this.message.contains("Coupon code expired") && !this.message.contains("Coupon code invalid")) {
                    Alerts.showSuccess(MainActivity.this.self, this.message);
                } else {
                    Alerts.showError(MainActivity.this.self, this.message);
                }
            }
            // Premium is set only when the reply's success flag is true. The unlock link is hidden
            // at once, without rebuilding the menu.
            if (this.success) {
                MyApplication.getInstance().getRepository().setPremium(this.success);
                MainActivity.this.unlockDnsText.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onError(String errorMessage, int statusCode) {
        }

        @Override
        public final void onCancelled() {
        }
    };
    /**
     * Refreshes the public DNS list. A non-cancelable progress dialog is shown before the request,
     * each entry of the reply is added to the repository, and the dialog is closed on success, on
     * error or when parsing fails.
     */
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
        public final RequestBody getRequestBody() {
            return null;
        }

        @Override
        public final void onResponse(String response) throws JSONException {
            try {
                JSONObject obj = new JSONObject(response);
                for (int i_ = 0; i_ < obj.length(); ++i_) {
                    DnsEntry entry = new DnsEntry();
                    // A value without Primary or Secondary throws here and ends the loop, but
                    // entries added on earlier passes stay in the repository.
                    JSONObject dns = new JSONObject(obj.getJSONObject(obj.names().get(i_).toString()).toString());
                    entry.name = obj.names().get(i_).toString();
                    entry.primary = dns.getString("Primary");
                    entry.secondary = dns.getString("Secondary");
                    MyApplication.getInstance().getRepository().addDns(entry, true);
                }
            } catch (JSONException e_) {
                e_.printStackTrace();
                // The dialog is closed before rethrowing so that it does not stay on screen if the
                // task never reaches onSuccess.
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                throw e_;
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final void onSuccess() {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Looks up the active configuration in the refreshed list by name. Nothing is checked
            // when no configuration exists or the list is null or empty.
            ArrayList<DnsEntry> list = MyApplication.getInstance().getRepository().getDnsList();
            if (MyApplication.getDnsConfig() != null && list != null && !list.isEmpty()) {
                MainActivity mainActivity = MainActivity.this;
                boolean isFound = false;
                for (DnsEntry dnsEntry : list) {
                    if (dnsEntry.name.equals(MyApplication.getDnsConfig().name)) {
                        isFound = true;
                        break;
                    }
                }
                // The active public DNS is no longer in the list: stop the service and clear it
                if (!isFound && MyApplication.getDnsConfig().isPublic) {
                    // Teardown happens only while connected. The process named after the package
                    // plus ":service" is killed, a deactivate broadcast is sent, and the menu is
                    // refreshed.
                    if (AppState.isConnected) {
                        AppState.isConnected = false;
                        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                            if (runningAppProcessInfo.processName.equals(mainActivity.getPackageName() + ":service")) {
                                android.os.Process.killProcess(runningAppProcessInfo.pid);
                                break;
                            }
                        }
                        mainActivity.sendBroadcast(new Intent("ACTION_DEACTIVATE"));
                        if (MainActivity.this.menuAdapter != null) {
                            MainActivity.this.menuAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs for a missing public entry whether or not the service was connected, so
                    // the stored configuration is replaced by an empty string in both cases.
                    MyApplication.getInstance().getRepository().saveDnsConfig("");
                }
            }
        }

        @Override
        public final void onError(String errorMessage, int statusCode) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // The task's failure text is shown as an error alert after the progress dialog closes.
            Alerts.showError(MainActivity.this.self, errorMessage);
        }

        @Override
        public final void onCancelled() {

        }
    };

    @Override
    @SuppressLint("StaticFieldLeak")
    public final void onCreate(Bundle savedInstanceState) {
        com.google.android.gms.activity.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AlertUtils.setTransparentBars(this);
        this.self = this;
        this.unlockDnsText = (TextView) findViewById(R.id.txt_unlock_dns);
        this.backButton = (ImageView) findViewById(NPFog.d(2091370714));
        this.reloadButton = (ImageView) findViewById(R.id.iv_reload_dns);
        // The reload and back icons are shown every time this screen is created.
        this.reloadButton.setVisibility(View.VISIBLE);
        ConstraintLayout homeListLayout = (ConstraintLayout) findViewById(R.id.home_list_layout);
        ConstraintLayout purchaseLayout = (ConstraintLayout) findViewById(R.id.main_activated_layout);
        this.menuList = (RecyclerView) findViewById(R.id.menu_list_rcy);
        this.backButton.setVisibility(View.VISIBLE);

        // Each tap builds a new full-screen Dialog, stores it in dialog in place of any earlier
        // one, and fills it with prices, plan options and actions.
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
            TextView restoreText = (TextView) MainActivity.this.dialog.findViewById(NPFog.d(2091370975));
            TextView policy_label = (TextView) MainActivity.this.dialog.findViewById(NPFog.d(2091371048));
            TextView redeem_label = (TextView) MainActivity.this.dialog.findViewById(NPFog.d(2091370948));
            LinearLayout linearLayout = (LinearLayout) MainActivity.this.dialog.findViewById(NPFog.d(2091370882));
            TextView policy = (TextView) MainActivity.this.dialog.findViewById(NPFog.d(2091371107));
            CheckBox checkTerms = (CheckBox) MainActivity.this.dialog.findViewById(NPFog.d(2091370914));

            policy.setClickable(true);
            policy.setMovementMethod(LinkMovementMethod.getInstance());

            // Prices are requested only when the inherited client exists and is ready. Otherwise
            // the spinner is hidden at once and the price views keep their layout defaults.
            if (MainActivity.this.billingClient != null && MainActivity.this.billingClient.isReady()) {

                // Two separate single-product queries are built, one with type subs for the
                // subscription and one with type inapp for the one-time purchase.
                final QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                QueryProductDetailsParams.Product.Builder subProductBuilder = QueryProductDetailsParams.Product.newBuilder();
                subProductBuilder.setProductId("com.dorvobex.dns.safe.subscriptions");
                subProductBuilder.setProductType("subs");
                paramsBuilder.setProductList(Collections.singletonList(subProductBuilder.build()));
                QueryProductDetailsParams subQueryParams = paramsBuilder.build();

                final QueryProductDetailsParams.Builder paramsInAppBuilder = QueryProductDetailsParams.newBuilder();
                QueryProductDetailsParams.Product.Builder inAppProductBuilder = QueryProductDetailsParams.Product.newBuilder();
                inAppProductBuilder.setProductId("com.dorvobex.dns.safe.premium");
                inAppProductBuilder.setProductType("inapp");
                paramsInAppBuilder.setProductList(Collections.singletonList(inAppProductBuilder.build()));
                QueryProductDetailsParams inAppQueryParams = paramsInAppBuilder.build();

                // Both queries are asynchronous. Each updater gets the spinner along with the
                // views it fills, so the results can arrive in either order.
                MainActivity.this.billingClient.queryProductDetailsAsync(subQueryParams, new ProductDetailsUpdater(MainActivity.this, loading_progress_bar, sub_duration, sub_price));
                MainActivity.this.billingClient.queryProductDetailsAsync(inAppQueryParams, new InAppPriceUpdater(loading_progress_bar, purch_price));

            } else {
                loading_progress_bar.setVisibility(View.GONE);
            }

            // When both offers are enabled, the one-time branch runs second, so its terms link is
            // the one kept. When neither is enabled, the button, restore link and terms label are
            // hidden and termsHtml is emptied.
            if (MainActivity.this.appState != null) {

                if (MainActivity.this.appState.subscriptionEnabled) {
                    subscribe_layout.setVisibility(View.VISIBLE);
                    purchase.setText(MainActivity.this.getString(R.string.str_subscribe_now));
                    purchase.setVisibility(View.VISIBLE);
                    // The conditions URL is joined unquoted into the href attribute of the link
                    // that the HTML parsing further down turns into a tappable span.
                    MainActivity.this.termsHtml = MainActivity.this.self.getResources().getString(R.string.please_read_our_terms_and_conditions) + " <a href=" + MainActivity.this.appState.subscriptionConditions + ">Terms & Conditions</a>";

                }
                if (MainActivity.this.appState.oneTimeCostEnabled) {
                    purchase_layout.setVisibility(View.VISIBLE);
                    purchase.setText(R.string.str_puchase_now);
                    purchase.setVisibility(View.VISIBLE);
                    MainActivity.this.termsHtml = MainActivity.this.self.getResources().getString(R.string.please_read_our_terms_and_conditions) + " <a href=" + MainActivity.this.appState.oneTimeCostConditions + ">Terms & Conditions</a>";
                }

                restoreText.setVisibility(View.VISIBLE);
                if (!MainActivity.this.appState.oneTimeCostEnabled && !MainActivity.this.appState.subscriptionEnabled) {
                    purchase.setVisibility(View.GONE);
                    restoreText.setVisibility(View.GONE);
                    MainActivity.this.termsHtml = "";
                    policy_label.setVisibility(View.GONE);
                }

            } else {
                MainActivity.this.dialog.dismiss();
            }

            // planName and the button text are reset after the branches above, so the subscription
            // option is the first selection whatever the settings chose; setSelected on
            // subscribe_layout matches it.
            MainActivity.this.planName = MainActivity.this.self.getResources().getString(NPFog.d(2092943395));
            purchase.setText(R.string.str_subscribe_now);
            // The click and focus listeners are each given both option layouts, the shared
            // purchase button and the activity.
            subscribe_layout.setOnClickListener(new SubscribeOptionClickListener(purchase_layout, subscribe_layout, purchase, MainActivity.this));
            purchase_layout.setOnClickListener(new PurchaseOptionClickListener(subscribe_layout, purchase_layout, purchase, MainActivity.this));
            subscribe_layout.setOnFocusChangeListener(new SubscribeFocusListener(purchase_layout, subscribe_layout, purchase, MainActivity.this));
            purchase_layout.setOnFocusChangeListener(new PurchaseFocusListener(subscribe_layout, purchase_layout, purchase, MainActivity.this));

            subscribe_layout.setSelected(true);

            // An empty termsHtml hides the whole terms row. Otherwise the text is parsed as HTML,
            // and the LinkMovementMethod set earlier makes its link tappable.
            if (MainActivity.this.termsHtml.isEmpty()) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                policy.setText(Html.fromHtml(MainActivity.this.termsHtml));
            }

            redeem_label.setOnClickListener(new RedeemClickListener(MainActivity.this));

            // The restore link and the purchase button are both given the terms checkbox along
            // with the activity.
            restoreText.setOnClickListener(new TermsCheckClickListener(MainActivity.this, checkTerms));
            purchase.setOnClickListener(new TermsPurchaseListener(MainActivity.this, checkTerms));

            // -1 is MATCH_PARENT, so the dialog fills the window in width and height.
            MainActivity.this.dialog.getWindow().setLayout(-1, -1);
            MainActivity.this.dialog.show();
        });

        // Refresh asks for confirmation first. On confirm, a new ApiTask is built with the public
        // list URL and the shared syncCallback. Nothing happens when purchase settings are
        // missing.
        this.reloadButton.setOnClickListener(v -> AlertUtils.showConfirmDialog(MainActivity.this.self, MainActivity.this.getString(R.string.str_alert), MainActivity.this.getString(R.string.str_refresh_message), new ConfirmDialogListener() {
            @Override
            public final void onConfirm(Dialog dialog) {
                dialog.dismiss();
                if (MainActivity.this.appState != null) {
                    ApiTask task = new ApiTask(MainActivity.this.self, 1, MainActivity.this.appState.publicDnsUrl, null, MainActivity.this.syncCallback);
                    task.execute();
                }
            }

            @Override
            public final void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }));



        this.backButton.setOnClickListener(v -> MainActivity.this.onBackPressed());

        // The menu order is fixed: status, public DNS and premium DNS, tagged SETTINGS, DNS and
        // FAMILY. Each entry uses a drawable resource id and leaves icon null.
        this.menuItems = new ArrayList<>();
        String title = getResources().getString(R.string.dns_status);
        MenuOption itemSettings = new MenuOption();
        itemSettings.iconRes = R.drawable.ic_settings;
        itemSettings.icon = null;
        itemSettings.title = title;
        itemSettings.type = "SETTINGS";
        this.menuItems.add(itemSettings);
        title = getResources().getString(R.string.public_dns);
        MenuOption itemPublic = new MenuOption();
        itemPublic.iconRes = R.drawable.ic_servers;
        itemPublic.icon = null;
        itemPublic.title = title;
        itemPublic.type = "DNS";
        this.menuItems.add(itemPublic);
        title = getResources().getString(R.string.premium_dns);
        MenuOption itemPremium = new MenuOption();
        itemPremium.iconRes = R.drawable.ic_premium;
        itemPremium.icon = null;
        itemPremium.title = title;
        itemPremium.type = "FAMILY";
        this.menuItems.add(itemPremium);

        // With no saved configuration, currentDnsName stays empty. Otherwise isPublic picks which
        // label the adapter receives.
        DnsConfig currentDns = MyApplication.getDnsConfig();
        if (currentDns != null) {
            if (currentDns.isPublic) {
                this.currentDnsName = this.getResources().getString(R.string.public_dns);
            } else {
                this.currentDnsName = this.getResources().getString(R.string.premium_dns);
            }
        }
        this.menuAdapter = new MainMenuAdapter(this.self, this.menuItems, this.currentDnsName, new MainMenuHandler(this));
        this.menuList.setLayoutManager(new LinearLayoutManager(this.self));
        this.menuList.setAdapter(this.menuAdapter);

    }

    @Override
    public final void onResume() {
        com.android.app.activity.onCreate(this);
        super.onResume();
        if (!AppState.isConnected) {
            if (this.menuAdapter != null) {
                this.menuAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void t() {

    }

    /**
     * Acts only on purchase state 1, which the Billing library defines as PURCHASED. Pending and
     * unspecified purchases are ignored.
     */
    public static void handlePurchase(final MainActivity activity, final Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            PurchaseRecord purchaseRecord = new PurchaseRecord();
            String mOrderId = purchase.getOrderId();
            // An empty order id is stored as null rather than as an empty string.
            purchaseRecord.orderId = (TextUtils.isEmpty(mOrderId) ? null : mOrderId);
            purchaseRecord.packageName = purchase.getPackageName();
            // Only the first product id of the purchase is recorded, even for a purchase that
            // lists several.
            purchaseRecord.productId = purchase.getProducts().get(0).toString();
            purchaseRecord.purchaseTime = purchase.getPurchaseTime();
            purchaseRecord.purchaseState = purchase.getPurchaseState();
            purchaseRecord.purchaseToken = purchase.getPurchaseToken();
            purchaseRecord.autoRenewing = purchase.isAutoRenewing();
            purchaseRecord.acknowledged = purchase.isAcknowledged();
            json.JsonMapper gson = new json.JsonMapper();
            String strRecord = gson.toJson(purchaseRecord);
            // The record is serialized and stored before acknowledgment starts, so it is saved
            // whatever the asynchronous acknowledgment later returns.
            MyApplication.getInstance().getRepository().setPurchaseData(strRecord);
            // The dismissal is posted with runOnUiThread, so this method may be called from a
            // thread other than the UI thread.
            DismissRunnable dismissRunnable = new DismissRunnable(activity);
            activity.runOnUiThread(dismissRunnable);
            // Already acknowledged purchases skip this step. For the rest, the acknowledgment
            // result is discarded by an empty listener.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder acknowledgePurchaseParamsBuilder = AcknowledgePurchaseParams.newBuilder();
                acknowledgePurchaseParamsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgePurchaseParams = acknowledgePurchaseParamsBuilder.build();
                com.android.billingclient.api.AcknowledgePurchaseResponseListener listener = billingResult -> { };
                activity.billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);

            }
        }
    }


    /**
     * Saves the chosen type, then replaces the activity's billing client with a new one and starts
     * connecting it. PurchaseUpdateListener gets purchase updates, and PurchaseQueryListener gets
     * the type and account id for the step after the connection.
     */
    public static void startBilling(final MainActivity activity, String accountId, String type) {
        DnsRepository repository = MyApplication.getInstance().getRepository();

        // commit writes synchronously, so the type is stored before the new client's connection
        // begins.
        repository.editor.putString("KEY_SUBSCRIBE_TYPE", type);
        repository.editor.commit();


        activity.billingClient = new BillingClient(new Alerts(), activity, new PurchaseUpdateListener(activity));
        activity.billingClient.startConnection(new PurchaseQueryListener(activity, type, accountId));


    }


}
