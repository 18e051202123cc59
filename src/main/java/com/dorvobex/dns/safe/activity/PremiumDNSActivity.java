/*
 * Lists the premium DNS servers from the stored purchase settings. When a paid option is on and
 * neither a purchase string nor the premium flag exists, picking a server opens a plans dialog
 * instead. Otherwise a pick opens a confirm dialog carrying the server. deactivateService kills
 * the service process, fills pendingServer and schedules FetchPublicIpRunnable. fetchPublicIp runs
 * the lookup with subscribeCallback, which posts the IP to the selected server and then saves
 * pendingServer as the active config. The plans dialog shows store prices, tracks the chosen plan
 * and starts a purchase that handlePurchase stores and acknowledges.
 */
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

import com.dorvobex.dns.safe.app.AppState;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.billingclient.api.QueryProductDetailsParams;

import app.dnslist.ServerListAdapter;
import app.util.Alerts;
import billing.FetchPublicIpRunnable;
import app.billing.PremiumCouponApplyListener;
import app.billing.PurchaseQueryListener;
import app.billing.PremiumPurchaseLogger;
import billing.PremiumRefreshRunnable;
import app.billing.PremiumRestoreListener;
import com.android.billingclient.api.BillingClient;
import app.billing.PremiumPurchaseAcknowledgedListener;
import app.billing.SubscriptionActivity;
import device.DeviceUtils;
import listeners.ConfirmDialogListener;
import model.DnsConfig;
import model.IpResponse;
import model.PurchaseRecord;
import model.PurchaseSettings;
import network.ApiTask;
import network.ApiTask.ApiCallback;
import data.DnsRepository;
import ui.AlertUtils;

import json.JsonMapper;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import okhttp3.Response;

public class PremiumDNSActivity extends SubscriptionActivity {

    public String logTag2 = "PremiumDNSActivity";

    public RecyclerView serverList;
    /**
     * Read once when the activity is constructed. A null value hides both the unlock link and the
     * list. subscribeCallback.onSuccess replaces it after writing an updated copy back.
     */
    public PurchaseSettings remoteConfig = MyApplication.getPurchaseSettings();
    public ServerListAdapter serverAdapter;
    /**
     * Config being built for the newly chosen server. deactivateService fills its fields, and
     * subscribeCallback.onSuccess marks it subscribed, saves it and then swaps in the stored
     * config.
     */
    public DnsConfig pendingServer = new DnsConfig();
    public TextView noDataText;
    public TextView unlockText;
    /**
     * Name of the saved server handed to the adapter; it is an empty string when no config is
     * saved.
     */
    public String activeServerName = "";
    public ImageView backButton;
    /**
     * Set to this in onCreate. The callbacks and plan listeners read it, so it stays null until
     * onCreate has run.
     */
    public PremiumDNSActivity context;
    public Dialog plansDialog;
    /**
     * Last server tapped in the list. subscribeCallback reads its serverIp and trialDays, and it
     * skips the subscribe request while this field is still null.
     */
    public PurchaseSettings.PurchaseSettingsBuilder selectedServer;
    /**
     * Position of the tapped server in remoteConfig.privateDnsServers, or -1 before any tap.
     * subscribeCallback.onSuccess marks the entry at this index as subscribed.
     */
    public int selectedIndex = -1;
    /**
     * Terms line as HTML: a localized prefix plus a link to the conditions address of the current
     * plan. An empty value hides the terms row when the plans dialog is built.
     */
    public String termsHtml = "";
    /**
     * Sent as the coupon form field by couponCallback.getRequestBody.
     */
    public String couponCode = "";
    /**
     * Saved DNS config read at construction. A tapped server whose name equals this config's name
     * is treated as already active.
     */
    public DnsConfig activeServer = MyApplication.getDnsConfig();
    public static final int defaultIndex = 0;
    /**
     * Holds the localized text of either the subscription plan string or the premium plan string.
     * The buy button compares it with those strings to pick the product, and an empty value means
     * no plan is chosen.
     */
    public String selectedPlan = "";

    /**
     * Binds the views and builds the server list only when remoteConfig has at least one private
     * server. Otherwise it shows the no-data text and hides both the list and the unlock link.
     */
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

        // Premium users never see the unlock link. The branches below may hide it again, but none
        // of them shows it.
        if (MyApplication.getInstance().getRepository().isPremium()) {
            unlockText.setVisibility(View.GONE);
        }

        if (remoteConfig != null) {
            unlockText.setOnClickListener(view -> showPlansDialog());
            if (remoteConfig.privateDnsServers != null && remoteConfig.privateDnsServers.size() > 0) {
                noDataText.setVisibility(View.GONE);
                serverList.setVisibility(View.VISIBLE);
                serverList.setLayoutManager(new LinearLayoutManager(context));
                // A null saved config gives an empty name, so the adapter never receives null.
                if (activeServer != null) {
                    activeServerName = activeServer.name;
                } else {
                    activeServerName = "";
                }
                serverAdapter = new ServerListAdapter(context, remoteConfig.privateDnsServers, activeServerName, new PremiumDNSOwner() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onServerSelected(PurchaseSettings.PurchaseSettingsBuilder server, int index) {
                        selectedServer = server;
                        selectedIndex = index;
                        Log.e(logTag2, "onItemClick: " + MyApplication.getInstance().getRepository().preferences.getString("KEY_SUBSCRIBE_PURCHASE", ""));
                        // With any paid option on, a pick goes ahead only when a subscription
                        // purchase string is stored or the premium flag is set. Otherwise the
                        // plans dialog opens instead of a confirm.
                        if (remoteConfig.subscriptionEnabled || remoteConfig.couponCodeEnabled || remoteConfig.oneTimeCostEnabled) {
                            if (!MyApplication.getInstance().getRepository().preferences.getString("KEY_SUBSCRIBE_PURCHASE", "").isEmpty() || MyApplication.getInstance().getRepository().isPremium()) {
                                // Picking the server that is already saved, compared by name, only
                                // shows a warning.
                                if (activeServer == null || !activeServer.name.equals(server.name)) {
                                    // If the service is connected to a different server, the
                                    // confirm first asks to stop it; otherwise it only asks to set
                                    // the server. Both listeners receive the server and this
                                    // PremiumDNSOwner, through whose getActivity they can reach
                                    // the activity.
                                    if (AppState.isConnected && MyApplication.getDnsConfig() != null && !server.name.equals(MyApplication.getDnsConfig().name)) {
                                        AlertUtils.showConfirmDialog(context, getString(R.string.str_alert), getResources().getString(R.string.are_you_sure_you_want_stop_this_service), new PremiumDNSSelectListener(this, server));
                                    } else {
                                        AlertUtils.showConfirmDialog(context, getString(R.string.str_alert), getResources().getString(R.string.are_you_sure_you_want_to_set_this_server), new PremiumDNSSaveFallbackListener(this, server));
                                    }
                                } else {
                                    Alerts.showWarning(context, context.getResources().getString(R.string.alert_already_activated));
                                }
                            } else {
                                showPlansDialog();
                            }
                        } else {
                            // With every paid option off, every server is free to pick. The same
                            // already-active and connected checks choose between the two free-path
                            // listeners.
                            if (activeServer == null || !activeServer.name.equals(server.name)) {
                                if (AppState.isConnected && MyApplication.getDnsConfig() != null && !MyApplication.getDnsConfig().name.equals(server.name)) {
                                    AlertUtils.showConfirmDialog(context, getString(R.string.str_alert), getResources().getString(R.string.are_you_sure_you_want_stop_this_service), new PremiumDNSChooseListener(this, server));
                                } else {
                                    AlertUtils.showConfirmDialog(context, getString(R.string.str_alert), getResources().getString(R.string.are_you_sure_you_want_to_set_this_server), new PremiumDNSSaveListener(this, server));
                                }
                            } else {
                                Alerts.showWarning(context, context.getResources().getString(R.string.alert_already_activated));
                            }
                        }
                    }
                });
                serverList.setAdapter(serverAdapter);
                // Moves focus into the list so that key navigation starts on the servers.
                serverList.requestFocus();
            } else {
                // Settings without private servers also hide the unlock link, because no server
                // would be gated.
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

    /**
     * Recomputes the unlock link on return to the activity, since a purchase or coupon may have
     * changed state meanwhile. The link is hidden if MyApplication holds a purchase or the premium
     * flag is set. Otherwise it is shown and the adapter is redrawn. It is also hidden whenever no
     * paid option is on.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        if (remoteConfig != null && (remoteConfig.oneTimeCostEnabled || remoteConfig.subscriptionEnabled || remoteConfig.couponCodeEnabled)) {
            if (MyApplication.getPurchase() != null || MyApplication.getInstance().getRepository().isPremium()) {
                unlockText.setVisibility(View.GONE);
            } else {
                if (serverAdapter != null) {
                    serverAdapter.notifyDataSetChanged();
                }
                unlockText.setVisibility(View.VISIBLE);
            }
        } else {
            unlockText.setVisibility(View.GONE);
        }
    }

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
        DnsRepository repository = MyApplication.getInstance().getRepository();
        // The product type is written under KEY_SUBSCRIBE_TYPE and committed before the connection
        // starts, so it is already stored when a purchase result arrives.
        repository.editor.putString("KEY_SUBSCRIBE_TYPE", productType);
        repository.editor.commit();
        Alerts alerts = new Alerts();
        // Each call replaces the activity's billingClient. Its update listener passes on only the
        // first purchase, and only when the response code is 0 (OK) and the list is non-empty.
        // Other results are dropped here.
        activity.billingClient = new BillingClient(alerts, activity, (result, list) -> { if (result.getResponseCode() == 0 && list != null && !list.isEmpty()) handlePurchase(activity, list.get(0)); });
        // The connection listener is given the activity, the product type and the product id.
        activity.billingClient.startConnection(new PurchaseQueryListener(activity, productType, productId));
    }

    /**
     * Store and acknowledge purchase
     *
     * @param activity Activity that received the purchase
     * @param purchase Purchase details of In-app/Subscription
     */
    public static void handlePurchase(PremiumDNSActivity activity, Purchase purchase) {
        // Only completed purchases are stored; a purchase in a pending or other state leaves
        // everything unchanged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            PurchaseRecord purchaseRecord = new PurchaseRecord();
            String orderId = purchase.getOrderId();
            // TextUtils.isEmpty covers both null and empty, so either case is stored as null,
            // never as an empty string.
            purchaseRecord.orderId = TextUtils.isEmpty(orderId) ? null : orderId;
            purchaseRecord.packageName = purchase.getPackageName();
            // Only the first product id of the purchase is recorded.
            purchaseRecord.productId = purchase.getProducts().get(0);
            purchaseRecord.purchaseTime = purchase.getPurchaseTime();
            purchaseRecord.purchaseState = purchase.getPurchaseState();
            purchaseRecord.purchaseToken = purchase.getPurchaseToken();
            purchaseRecord.autoRenewing = purchase.isAutoRenewing();
            purchaseRecord.acknowledged = purchase.isAcknowledged();
            JsonMapper mapper = new JsonMapper();
            // The JSON record is stored before the acknowledgement request, so it is saved even
            // when that request later fails.
            MyApplication.getInstance().getRepository().setPurchaseData(mapper.toJson(purchaseRecord));
            // runOnUiThread puts the view refresh on the main thread, whatever thread this method
            // is called on.
            activity.runOnUiThread(new PremiumRefreshRunnable(activity));
            // An acknowledgement is sent only for purchases not yet acknowledged, and it uses the
            // activity's current billingClient.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
                paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgeParams = paramsBuilder.build();
                activity.billingClient.acknowledgePurchase(acknowledgeParams, new PremiumPurchaseAcknowledgedListener(activity));
            }
        }
    }

    /**
     * Show plans list after clicking unlock button
     */
    @SuppressLint("SetTextI18n")
    public final void showPlansDialog() {
        // Cleared first; it is set to the subscription plan further down, once the dialog is
        // built.
        selectedPlan = "";
        plansDialog = new Dialog(context, R.style.ThemeDialog);
        plansDialog.setContentView(R.layout.dialog_premium_subscribe);
        // The loading view stays until the first price reply arrives, since both price listeners
        // hide it. It is hidden at once when no ready billing client exists.
        View loadingView = plansDialog.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        RelativeLayout subscribeLayout = plansDialog.findViewById(R.id.subscribe_layout);
        RelativeLayout planLayout = plansDialog.findViewById(R.id.premium_layout);
        TextView buttonText = plansDialog.findViewById(R.id.btn_subscribe);
        TextView restoreText = plansDialog.findViewById(R.id.btn_subscribe_now);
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
        // Prices are queried only with a ready client; otherwise the price labels keep their
        // layout text.
        if (billingClient != null && billingClient.isReady()) {
            QueryProductDetailsParams.Builder subsParamsBuilder = QueryProductDetailsParams.newBuilder();
            QueryProductDetailsParams.Product.Builder subsProductBuilder = QueryProductDetailsParams.Product.newBuilder();
            subsProductBuilder.setProductId("com.dorvobex.dns.safe.subscriptions");
            subsProductBuilder.setProductType("subs");
            QueryProductDetailsParams.Product subsProduct = subsProductBuilder.build();
            subsParamsBuilder.setProductList(Collections.singletonList(subsProduct));
            QueryProductDetailsParams queryProductDetailsParamsSUBS = subsParamsBuilder.build();
            QueryProductDetailsParams.Builder inappParamsBuilder = QueryProductDetailsParams.newBuilder();
            QueryProductDetailsParams.Product.Builder inappProductBuilder = QueryProductDetailsParams.Product.newBuilder();
            inappProductBuilder.setProductId("com.dorvobex.dns.safe.premium");
            inappProductBuilder.setProductType("inapp");
            QueryProductDetailsParams.Product inappProduct = inappProductBuilder.build();
            inappParamsBuilder.setProductList(Collections.singletonList(inappProduct));
            QueryProductDetailsParams queryProductDetailsParamsINAPP = inappParamsBuilder.build();
            // Two separate queries are sent, one per product type, and each has its own listener
            // filling a different label.
            billingClient.queryProductDetailsAsync(queryProductDetailsParamsSUBS,
                    new ProductDetailsResponseListener() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                            loadingView.setVisibility(View.GONE);
                            // Process the result.
                            Iterator i = productDetailsList.iterator();
                            while (i.hasNext()) {
                                ProductDetails productDetails = (ProductDetails) i.next();
                                if (productDetails.getProductType().equals("subs")) {
                                    Log.d(logTag2, "onProductDetailsResponse: " + productDetails);
                                    try {
                                        if (productDetails.getSubscriptionOfferDetails() != null) {
                                            // Only the first subscription offer is read. An empty
                                            // offer list throws here, and the catch below logs the
                                            // error and leaves the labels unchanged.
                                            Iterator i2 = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().iterator();
                                            while (i2.hasNext()) {
                                                ProductDetails.PricingPhase pricingPhase = (ProductDetails.PricingPhase) i2.next();
                                                // A phase whose formatted price reads Free sets the
                                                // trial label. A phase with billing period P1M, one
                                                // month in ISO 8601 notation, sets the monthly price
                                                // label. A free trial phase followed by a monthly
                                                // phase fills both labels.
                                                if (pricingPhase.getFormattedPrice().equalsIgnoreCase("Free")) {
                                                    planTrial.setText(getString(R.string.str__7_days_free_trial));
                                                }
                                                if (pricingPhase.getBillingPeriod().equalsIgnoreCase("p1m")) {
                                                    planMonP.setText(pricingPhase.getFormattedPrice());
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
            billingClient.queryProductDetailsAsync(queryProductDetailsParamsINAPP, new InAppPriceListener(loadingView, planPriceText));
        } else {
            loadingView.setVisibility(View.GONE);
        }
        // Each enabled option shows its plan box and sets the buy button label and termsHtml. The
        // restore button is shown whenever settings exist.
        if (remoteConfig != null) {
            if (remoteConfig.subscriptionEnabled) {
                subscribeLayout.setVisibility(View.VISIBLE);
                buttonText.setText(getString(R.string.str_subscribe_now));
                buttonText.setVisibility(View.VISIBLE);
                termsHtml = getResources().getString(R.string.please_read_our_terms_and_conditions) + " <a href=" + remoteConfig.subscriptionConditions + ">Terms & Conditions</a>";
            }
            if (remoteConfig.oneTimeCostEnabled) {
                planLayout.setVisibility(View.VISIBLE);
                buttonText.setText(R.string.str_puchase_now);
                buttonText.setVisibility(View.VISIBLE);
                termsHtml = getResources().getString(R.string.please_read_our_terms_and_conditions) + " <a href=" + remoteConfig.oneTimeCostConditions + ">Terms & Conditions</a>";
            }
            restoreText.setVisibility(View.VISIBLE);
            // With neither paid option on, the buy, restore and apply buttons are hidden and
            // termsHtml is cleared, which hides the terms row below. The coupon button stays
            // visible.
            if (!remoteConfig.oneTimeCostEnabled && !remoteConfig.subscriptionEnabled) {
                buttonText.setVisibility(View.GONE);
                termsHtml = "";
                restoreText.setVisibility(View.GONE);
                applyText.setVisibility(View.GONE);
            }
        } else {
            plansDialog.dismiss();
        }
        cancelText.setVisibility(View.VISIBLE);
        // Subscription is the default choice: selectedPlan, the button label and the selected box
        // all start on it. The four plan listeners then change these together.
        selectedPlan = context.getResources().getString(R.string.str_subscription);
        buttonText.setText(R.string.str_subscribe_now);
        // The listeners receive this activity so they can write selectedPlan and termsHtml back to
        // it.
        subscribeLayout.setOnClickListener(new SubscriptionClickListener(planLayout, subscribeLayout, buttonText, this));
        planLayout.setOnClickListener(new PremiumPlanClickListener(subscribeLayout, planLayout, buttonText, this));
        subscribeLayout.setOnFocusChangeListener(new SubscriptionFocusListener(planLayout, subscribeLayout, buttonText, this));
        planLayout.setOnFocusChangeListener(new PremiumPlanFocusListener(subscribeLayout, planLayout, buttonText, this));

        subscribeLayout.setSelected(true);
        // termsHtml is rendered only once, here. The LinkMovementMethod set above makes its link
        // tappable.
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
        // This listener ignores changes; the restore and buy buttons read termsBox.isChecked() at
        // the moment they are pressed.
        termsBox.setOnCheckedChangeListener(new TermsCheckListener());
        restoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termsBox.isChecked()) {
                    // Restore needs the terms box checked. It builds a new billing client with a
                    // purchase logger and passes that same client to PremiumRestoreListener as the
                    // connection listener.
                    billingClient = new BillingClient(new Alerts(), PremiumDNSActivity.this, new PremiumPurchaseLogger(PremiumDNSActivity.this));
                    billingClient.startConnection(new PremiumRestoreListener(PremiumDNSActivity.this, billingClient));
                } else {
                    Alerts.showError(context, "Please accept terms & conditions");
                }
            }
        });
        couponText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plans dialog is dismissed right after the confirm is shown, whatever the
                // user answers. The coupon entry dialog opens only when a network is available.
                AlertUtils.showConfirmDialog(context, getString(R.string.str_alert),
                        getResources().getString(R.string.are_you_sure_you_want_to_apply_coupon_code), new ConfirmDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                if (AlertUtils.isNetworkAvailable(context)) {
                                    Dialog showCouponDialog = new Dialog(context, R.style.ThemeDialog);
                                    showCouponDialog.setContentView(R.layout.dialog_coupon);
                                    EditText coupon = showCouponDialog.findViewById(R.id.edt_coupon_code);
                                    Button ok = showCouponDialog.findViewById(R.id.btn_ok);
                                    ok.setOnClickListener(new PremiumCouponApplyListener(PremiumDNSActivity.this, coupon, showCouponDialog));
                                    showCouponDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    showCouponDialog.show();
                                } else {
                                    Alerts.showError(context, getResources().getString(R.string.str_error_no_internet));
                                }
                                // The confirm dialog is closed on both the network path and the
                                // no-network path.
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        });
                plansDialog.dismiss();
            }
        });
        // A purchase needs the terms box checked and a plan chosen. The product is picked by
        // comparing selectedPlan with the localized plan strings, and the matching option must
        // also be enabled, otherwise the press does nothing.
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
                                        // The plans dialog closes only when the purchase flow
                                        // actually starts. Without a network it stays open behind
                                        // the error.
                                        plansDialog.dismiss();
                                        startPurchaseFlow(PremiumDNSActivity.this, "com.dorvobex.dns.safe.subscriptions", "subs");
                                    } else {
                                        Alerts.showError(PremiumDNSActivity.this, getResources().getString(R.string.str_error_no_internet));
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            });
                        } else if (remoteConfig.oneTimeCostEnabled && selectedPlan.equals(context.getResources().getString(R.string.str_premium))) {
                            AlertUtils.showConfirmDialog(context, getString(R.string.str_alert), getResources().getString(R.string.are_you_sure_you_want_to_unlock_premium), new ConfirmDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    if (AlertUtils.isNetworkAvailable(context)) {
                                        plansDialog.dismiss();
                                        startPurchaseFlow(PremiumDNSActivity.this, "com.dorvobex.dns.safe.premium", "inapp");
                                    } else {
                                        Alerts.showError(context, getResources().getString(R.string.str_error_no_internet));
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            });
                        }
                    } else {
                        // An empty plan shows an error and closes the plans dialog. A missing
                        // terms check, by contrast, keeps the dialog open.
                        Alerts.showError(context, "Please choose a plan");
                        plansDialog.dismiss();
                    }
                } else {
                    Alerts.showError(context, "Please accept terms & conditions");
                }
            }
        });
        plansDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        plansDialog.show();
    }

    /**
     * Kills the app process named after the package with a ":service" suffix and broadcasts
     * ACTION_DEACTIVATE. Then, if a network is available, it fills pendingServer from the chosen
     * server and schedules FetchPublicIpRunnable one second later. Without a network the process
     * is still killed and only the error is shown.
     */
    public static void deactivateService(PremiumDNSActivity activity, Context context, final PurchaseSettings.PurchaseSettingsBuilder server) {
        //cancel running service if already running
        ActivityManager manager = (ActivityManager) context
                .getSystemService(android.app.Activity.ACTIVITY_SERVICE);
        // Only the first process with exactly that name is killed. If none is running, the loop
        // ends with no effect.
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
            // pendingServer takes the server's name and IP, with custom and subscribed set to
            // false and secondary, public IP and message left empty. subscribeCallback.onSuccess
            // later sets subscribed and the public IP.
            activity.pendingServer.name = server.name;
            activity.pendingServer.primary = server.serverIp;
            activity.pendingServer.secondary = "";
            activity.pendingServer.custom = false;
            activity.pendingServer.deviceId = DeviceUtils.getDeviceId(context);
            activity.pendingServer.publicIp = "";
            activity.pendingServer.subscribed = false;
            activity.pendingServer.message = "";
            // The no-argument Handler binds to the calling thread's looper, so this method must
            // run on a thread that has one, such as the main thread.
            new Handler().postDelayed(new FetchPublicIpRunnable(activity), 1000);
        } else {
            Alerts.showError(context, activity.getResources().getString(R.string.str_error_no_internet));
        }
    }

    public static void fetchPublicIp(PremiumDNSActivity activity) {
        // Starts the lookup task with subscribeCallback as its callback.
        ApiTask subscriptionTask = new ApiTask(activity.context, 1, "https://checkip.justwatch.com/", null, activity.subscribeCallback);
        subscriptionTask.execute();
    }

    /**
     * Callback for the IP lookup. It parses the public IP and posts it, with the selected server's
     * trial length, to that server. On success it saves the server as the active subscribed
     * config. The same object is passed on every run, so its fields keep their values between
     * runs.
     */
    public ApiCallback subscribeCallback = new ApiCallback() {
        // Holds the server's Status text only after a success reply. An empty value means the
        // subscribe request failed or was skipped.
        private String status = "";
        // Public IP from the lookup, copied into pendingServer in onSuccess.
        private String ipValue = "";
        // Created in onPreExecute, and dismissed in onError, in onSuccess or after a JSON failure.
        private ProgressDialog loadingDialog;

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onPreExecute() {
            loadingDialog = new ProgressDialog(context, R.style.ProgressBarStyle);
            loadingDialog.setMessage("Please wait..");
            // The dialog is not cancelable, so the user cannot dismiss it while the request runs.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onResponse(String response) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, IOException {
            try {
                JSONObject obj = new JSONObject(response);
                JsonMapper mapper = new JsonMapper();
                new IpResponse();
                // The reply is mapped onto IpResponse, and only its ip field is used.
                IpResponse server = (IpResponse) mapper.fromJson(IpResponse.class, obj.toString());
                if (selectedServer != null) {
                    // The subscribe address is built from the server's serverIp, port 8000 and the
                    // path /subscribe, over plain HTTP.
                    String url = "http://" + selectedServer.serverIp + ":8000/subscribe";
                    ipValue = server.ip;
                    OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
                    OkHttpClient client = clientBuilder.build();
                    JSONObject reqJson = new JSONObject();
                    reqJson.put("IP", server.ip);
                    // Time is the trial length in days. For example, trialDays 7 gives a body like
                    // {"IP":"<lookup ip>","Time":"7 days"}, sent as text/plain.
                    reqJson.put("Time", selectedServer.trialDays + " days");
                    MediaType mediaType = MediaType.get("text/plain");
                    String content = reqJson.toString();
                    RequestBody body = RequestBody.create(content, mediaType);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    requestBuilder.method("POST", body);
                    requestBuilder.header("Content-Type", "text/plain");
                    Request request = requestBuilder.build();
                    try {
                        // execute() blocks until the reply arrives, so onResponse must run off the
                        // main thread.
                        Response response1 = client.newCall(request).execute();
                        // networkResponse is non-null only when the reply came from the network
                        // rather than from the cache.
                        if (response1.networkResponse() != null && response1.body() != null) {
                            JSONObject ipObj = new JSONObject(response1.body().string());
                            // Success needs a Status key equal to Successfully, ignoring case. Any
                            // other reply leaves status empty.
                            if (ipObj.has("Status") && ipObj.getString("Status").equalsIgnoreCase("Successfully")) {
                                status = ipObj.getString("Status");
                            }
                        }
                    } catch (IOException e) {
                        // A failed call is only logged here. status stays empty, so the check at
                        // the end of this method throws.
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // On a JSON error the progress dialog is dismissed here, and the empty status then
                // also triggers the throw below.
                e.printStackTrace();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            // Only a server that reports success is saved as subscribed; anything else goes to onError
            if (status.isEmpty())
                throw new IOException(context.getString(R.string.str_something_went_wrong));

        }

        // Dismisses the progress dialog and shows the error text it received.
        @Override
        public void onError(String response, int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Alerts.showError(context, response);
        }

        @Override
        public void onCancelled() {

        }

        // Marks the selected entry as subscribed and writes the whole settings JSON under
        // KEY_REMOTECONFIG. It then saves pendingServer, with the public IP, as the active config
        // and clears both AppState flags. Finally it opens ActiveDNSActivity and finishes this
        // activity and those below it with the same affinity.
        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (!status.isEmpty())
                Alerts.showInfo(context, status);
            if (remoteConfig != null) {
                // selectedIndex must be a valid position here, as set by a server tap; the default
                // -1 would throw.
                remoteConfig.privateDnsServers.get(selectedIndex).subscribed = true;
                JsonMapper mapper = new JsonMapper();
                DnsRepository repository = MyApplication.getInstance().getRepository();
                String configJson = mapper.toJson(remoteConfig);
                repository.editor.putString("KEY_REMOTECONFIG", configJson);
                repository.editor.commit();
                // remoteConfig is replaced with whatever MyApplication.getPurchaseSettings returns
                // after the write.
                remoteConfig = MyApplication.getPurchaseSettings();
            }
            pendingServer.subscribed = true;
            pendingServer.publicIp = ipValue;
            JsonMapper mapper = new JsonMapper();
            DnsRepository repository = MyApplication.getInstance().getRepository();
            repository.saveDnsConfig(mapper.toJson(pendingServer));
            // After saving, pendingServer is swapped for the config that MyApplication now
            // returns.
            pendingServer = MyApplication.getDnsConfig();
            AppState.autoConnectPending = false;
            AppState.isConnected = false;
            Intent intent = new Intent(context, ActiveDNSActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishAffinity();
        }

    };
    /**
     * Callback for coupon redemption. It sends the coupon as a form and reads the success flag and
     * message from the JSON reply. On success it sets the premium flag and hides the unlock link.
     * Its fields are not reset between runs.
     */
    public ApiCallback couponCallback = new ApiCallback() {
        private String couponMessage = "";
        // Device fingerprint, which stays empty until onPreExecute fills it, so getRequestBody
        // must be called after that.
        private String macId = "";
        // Stays false unless a reply carries success set to true; onSuccess acts only on a true
        // value.
        private boolean couponValid = false;

        @Override
        public RequestBody getRequestBody() {
            // A multipart form whose field names and type value are sent exactly as spelled here.
            MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
            requestBuilder.setType(MultipartBody.FORM);
            requestBuilder.addFormDataPart("coupen_code", couponCode);
            requestBuilder.addFormDataPart("type", "reedem");
            requestBuilder.addFormDataPart("mac_id", macId);
            return requestBuilder.build();
        }

        @Override
        public void onPreExecute() {
            macId = AlertUtils.getDeviceFingerprint();
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onResponse(String response) {
            // A missing key or bad JSON leaves the fields at their previous values, which after an
            // earlier reply on this callback are that reply's values.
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
        public void onError(String response, int code) {
            Alerts.showError(context, response);
        }

        @Override
        public void onCancelled() {

        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess() {
            if (!couponMessage.isEmpty()) {
                // Messages naming an expired or invalid coupon show as errors. Any other non-empty
                // message shows as information, and an empty one shows nothing.
                if (couponMessage.contains("Coupon code expired") || couponMessage.contains("Coupon code invalid")) {
                    Alerts.showError(context, couponMessage);
                } else {
                    Alerts.showInfo(context, couponMessage);
                }

            }
            // A valid coupon sets the premium flag, hides the unlock link and redraws the list.
            if (couponValid) {
                MyApplication.getInstance().getRepository().setPremium(couponValid);
                unlockText.setVisibility(View.GONE);
                if (serverAdapter != null) {
                    serverAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Inner base class for the server-selection callback, so that listeners handed this object can
     * reach the enclosing activity through getActivity.
     */
    public abstract class PremiumDNSOwner implements ServerListAdapter.ServerSelectionListener {
        public PremiumDNSActivity getActivity() {
            return PremiumDNSActivity.this;
        }
    }
}
