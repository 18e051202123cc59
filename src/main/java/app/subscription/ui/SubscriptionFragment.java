/*
 * Shows a grid of private DNS servers taken from the purchase settings, and gates their activation
 * behind a subscription, a one-time purchase or a coupon. onCreateView binds the views, starts a
 * Play Billing connection and fills the grid. Picking a server either opens the plan dialog from
 * showPlanDialog or asks for confirmation through listeners that receive the chosen server.
 * activateServer rewrites localConfig and schedules FetchPublicIpTask. fetchPublicIp runs an
 * ApiTask whose subscriptionCallback sends the public IP to the chosen server and, on success,
 * saves both configs and restarts into ActiveDNSActivity. Purchases arrive through Play Billing
 * (handlePurchase) or, when AppState.isFireTv is set, through the PurchasingService listener;
 * either way a PurchaseRecord is stored as JSON through the repository and the purchase button is
 * hidden.
 */
package app.subscription.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvobex.dns.safe.app.AppState;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.android.billingclient.api.Purchase;
import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.ActiveDNSActivity;
import com.dorvobex.dns.safe.app.MyApplication;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import np.NPFog;

import org.json.JSONException;
import org.json.JSONObject;

import app.dnslist.ServerListAdapter;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.BillingResult;
import java.util.Collections;
import listeners.ConfirmDialogListener;
import device.DeviceUtils;
import okhttp3.OkHttpClient;
import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import json.JsonMapper;
import model.DnsConfig;
import model.IpResponse;
import model.PurchaseRecord;
import model.PurchaseSettings;
import network.ApiTask;
import data.DnsRepository;
import app.util.Alerts;
import ui.AlertUtils;
import ui.ViewScaler;

/**
 * State is kept in public fields so that the static helpers and the nested listener classes, which
 * get the fragment as an argument, can read and write it directly. context, gridView, emptyView
 * and purchaseButton stay null until onCreateView runs, so anything that touches them must come
 * after that.
 */
public class SubscriptionFragment extends Fragment {
    public static final int placeholderId;
    public VerticalGridView gridView;
    public TextView emptyView;
    public Context context;
    /**
     * Null until onCreateView finds at least one server, which is why every purchase callback
     * checks it before refreshing the grid.
     */
    public ServerListAdapter adapter;
    /**
     * Read from MyApplication at construction and read again after onSuccess writes
     * KEY_REMOTECONFIG. When it is null, onCreateView hides the purchase button and shows the
     * empty view instead of the grid.
     */
    public PurchaseSettings remoteConfig;
    /**
     * Stays -1 until a server is picked in the grid. onSuccess uses it as an index into
     * privateDnsServers, so a server must be selected before a subscribe request can complete.
     */
    public int selectedIndex = -1;
    /**
     * Working copy that activateServer points at a server and onSuccess completes and saves.
     * savedConfig is the stored copy, read once at construction; it is used to spot the server
     * that is already active.
     */
    public DnsConfig localConfig;
    public DnsConfig savedConfig;
    /**
     * The server picked in the grid. subscriptionCallback takes its serverIp and trialDays, and
     * skips the subscribe POST entirely while this is null.
     */
    public PurchaseSettings.PurchaseSettingsBuilder selectedServer;
    /**
     * Passed to ServerListAdapter as the name of the active server: the saved config's name, or
     * empty when nothing is saved.
     */
    public String currentServerName = "";
    public TextView purchaseButton;
    public BillingClient billingClient;
    public String tag = "FragmentFamily";
    /**
     * Sent as the coupon form field by couponCallback.getRequestBody; it stays empty unless
     * something assigns it before the coupon request is made.
     */
    public String couponCode = "";
    public PurchasingListener purchasingListener;
    public ApiTask.ApiCallback subscriptionCallback;
    /**
     * Holds the text of one of two string resources, not a code. The buy button compares it
     * against those same resources to pick the subscription path or the one-time path, so it must
     * only ever be set from them.
     */
    public String selectedPlan = "";
    /**
     * HTML sentence plus a Terms & Conditions link, built from the conditions URL of whichever
     * plan applies. An empty value hides the terms row in the plan dialog.
     */
    public String termsHtml = "";
    /**
     * Replaced by a new Dialog on each showPlanDialog call; the anonymous click handlers dismiss
     * whatever dialog this field holds when they run.
     */
    public Dialog planDialog;
    public ApiTask.ApiCallback couponCallback;

    /**
     * Runs when the fragment object is created, before any view exists. It reads the stored
     * settings and builds the three callbacks. context is still null at this point, so none of the
     * callbacks may fire before onCreateView assigns it.
     */
    public SubscriptionFragment() {
        super();
        remoteConfig = MyApplication.getPurchaseSettings();
        localConfig = new DnsConfig();
        savedConfig = MyApplication.getDnsConfig();
        currentServerName = "";
        couponCode = "";
        // Registered with PurchasingService in onCreateView, and only when isFireTv is set. It
        // receives the results of the purchase and getProductData calls made from the plan
        // dialog's buy button.
        purchasingListener = new PurchasingListener() {
            @Override
            public void onProductDataResponse(final ProductDataResponse response) {
                // A successful product-data reply only logs the SKUs reported as unavailable, and
                // a FAILED reply only logs its status; any other status is ignored.
                switch (response.getRequestStatus()) {
                    case SUCCESSFUL: {
                        for (final String sku : response.getUnavailableSkus()) {
                            Log.v(SubscriptionFragment.this.tag, "Unavailable SKU:" + sku);
                        }
                        final Map<String, Product> productData = response.getProductData();
                        for (final String sku : productData.keySet()) {
                            final Product product = productData.get(sku);
                        }
                        break;
                    }
                    case FAILED: {
                        Log.v(SubscriptionFragment.this.tag, "ProductDataRequestStatus: FAILED");
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onPurchaseResponse(final PurchaseResponse response) {
                switch (response.getRequestStatus()) {
                    case SUCCESSFUL: {
                        // A successful Amazon purchase becomes a PurchaseRecord and is stored as
                        // JSON. Then the purchase button is hidden (8 is View.GONE) and the grid
                        // is redrawn, so server cards can reflect the new purchase.
                        final Receipt receipt = response.getReceipt();
                        final PurchaseRecord record = new PurchaseRecord();
                        record.receiptId = receipt.getReceiptId();
                        record.sku = receipt.getSku();
                        record.productType = String.valueOf(receipt.getProductType());
                        // format is given a Long of epoch milliseconds, which SimpleDateFormat
                        // accepts because it formats any Number as a time.
                        record.purchaseDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss")
                                .format(Long.valueOf(receipt.getPurchaseDate().getTime()));
                        final JsonMapper jsonMapper = new JsonMapper();
                        MyApplication.getInstance().getRepository().setPurchaseData(jsonMapper.toJson(record));
                        if (SubscriptionFragment.this.adapter != null) {
                            SubscriptionFragment.this.adapter.notifyDataSetChanged();
                        }
                        // purchaseButton is bound in onCreateView before this listener is
                        // registered there, so it is non-null when the response arrives.
                        SubscriptionFragment.this.purchaseButton.setVisibility(8);
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
                switch (response.getRequestStatus()) {
                    case SUCCESSFUL:
                        // Receipts are passed to setPurchaseData one by one, in list order. An
                        // empty receipt list stores nothing and leaves the button as it was.
                        for (final Receipt receipt : response.getReceipts()) {
                            final PurchaseRecord record = new PurchaseRecord();
                            record.receiptId = receipt.getReceiptId();
                            record.sku = receipt.getSku();
                            record.productType = String.valueOf(receipt.getProductType());
                            record.purchaseDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss")
                                    .format(Long.valueOf(receipt.getPurchaseDate().getTime()));
                            final JsonMapper jsonMapper = new JsonMapper();
                            MyApplication.getInstance().getRepository().setPurchaseData(jsonMapper.toJson(record));
                            if (SubscriptionFragment.this.adapter != null) {
                                SubscriptionFragment.this.adapter.notifyDataSetChanged();
                            }
                            SubscriptionFragment.this.purchaseButton.setVisibility(8);
                        }
                        // getPurchaseUpdates(false) asks for the next page rather than the whole
                        // history again. Its response comes back to this same method, which
                        // repeats until hasMore is false.
                        if (response.hasMore()) {
                            PurchasingService.getPurchaseUpdates(false);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onUserDataResponse(final UserDataResponse response) {
                switch (response.getRequestStatus()) {
                    case SUCCESSFUL: {
                        response.getUserData().getUserId();
                        response.getUserData().getMarketplace();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // Drives paid-server activation. fetchPublicIp hands it to an ApiTask for the IP lookup;
        // onResponse posts that IP to the chosen server; onSuccess stores the subscription and
        // restarts the task. status and ip carry the results from onResponse to onSuccess.
        subscriptionCallback = new ApiTask.ApiCallback() {
            // Set only when the server answers with a Status of Successfully. A non-empty status
            // is what lets onResponse return without throwing.
            private String status = "";
            private String ip = "";
            private ProgressDialog progressDialog;

            @Override
            public void onPreExecute() {
                (this.progressDialog = new ProgressDialog(SubscriptionFragment.this.context,
                        R.style.ProgressBarStyle)).setMessage("Please wait..");
                // With setCancelable(false) a back press cannot close the dialog. It is dismissed
                // in onSuccess, in onError, or when a JSON reply fails to parse.
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
            }

            @SuppressLint({ "LongLogTag" })
            @Override
            public void onResponse(final String s) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, IOException {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    final JsonMapper jsonMapper = new JsonMapper();
                    new IpResponse();
                    // The lookup reply must be a JSON object whose fields map onto IpResponse. Its
                    // ip field becomes the IP sent to the server and is later stored in
                    // localConfig.publicIp.
                    final IpResponse ipResponse = (IpResponse) jsonMapper.fromJson(IpResponse.class, jsonObject.toString());
                    if (SubscriptionFragment.this.selectedServer != null) {
                        // The subscribe endpoint lives on the selected server itself, over plain
                        // HTTP on port 8000, and the URL is built from serverIp alone.
                        final String url = "http://" + SubscriptionFragment.this.selectedServer.serverIp + ":8000/subscribe";
                        this.ip = ipResponse.ip;
                        final OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
                        final OkHttpClient client = clientBuilder.build();
                        final JSONObject payload = new JSONObject();
                        payload.put("IP", ipResponse.ip);
                        // Time is trialDays followed by " days"; a trialDays of 7 gives "7 days".
                        payload.put("Time", SubscriptionFragment.this.selectedServer.trialDays + " days");
                        // The JSON payload is sent as a text/plain body, and the same Content-Type
                        // is also added as an explicit header.
                        final MediaType mediaType = MediaType.get("text/plain");
                        final String content = payload.toString();
                        final RequestBody body = RequestBody.create(content, mediaType);
                        final Request.Builder requestMaker = new Request.Builder();
                        requestMaker.url(url);
                        requestMaker.method("POST", body);
                        requestMaker.addHeader("Content-Type", "text/plain");
                        final Request request = requestMaker.build();
                        try {
                            // execute() is synchronous: it blocks the calling thread until a reply
                            // arrives or an IOException is thrown. A network failure is only
                            // printed, which leaves status empty.
                            final Response response = client.newCall(request).execute();
                            // OkHttp's networkResponse() is null when the reply did not come over
                            // the network, for example when it was served only from cache. Such a
                            // reply is never accepted.
                            if (response.networkResponse() != null && response.body() != null) {
                                final JSONObject jsonObject2 = new JSONObject(response.body().string());
                                // Only a case-insensitive match of Successfully sets status. Any
                                // other Status value, or a missing Status key, leaves it empty.
                                if (jsonObject2.has("Status") && jsonObject2.getString("Status").equalsIgnoreCase("Successfully")) {
                                    this.status = jsonObject2.getString("Status");
                                }
                            }
                        }
                        catch (IOException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                    if (this.progressDialog != null && this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                    }
                }
                // Only a server that reports success is saved as subscribed; anything else goes to onError
                if (this.status.isEmpty())
                    throw new IOException(SubscriptionFragment.this.context.getString(R.string.str_something_went_wrong));
            }

            @SuppressLint({ "StaticFieldLeak" })
            @Override
            public void onSuccess() {
                // Reached only after onResponse returned normally, which means the server reported
                // success.
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                if (!this.status.isEmpty()) {
                    Toast.makeText(SubscriptionFragment.this.context, (CharSequence)this.status, 0).show();
                }
                // The selected server is marked subscribed inside the whole settings object. That
                // object is written back under KEY_REMOTECONFIG with a synchronous commit and then
                // read again through MyApplication, so remoteConfig matches what was stored.
                if (SubscriptionFragment.this.remoteConfig != null) {
                    SubscriptionFragment.this.remoteConfig.privateDnsServers.get(SubscriptionFragment.this.selectedIndex).subscribed = true;
                    final JsonMapper jsonMapper = new JsonMapper();
                    final DnsRepository preferences = MyApplication.getInstance().getRepository();
                    final String json = jsonMapper.toJson(SubscriptionFragment.this.remoteConfig);
                    preferences.editor.putString("KEY_REMOTECONFIG", json);
                    preferences.editor.commit();
                    SubscriptionFragment.this.remoteConfig = MyApplication.getPurchaseSettings();
                }
                // localConfig, prepared by activateServer, gets subscribed set and the public IP
                // that was reported to the server. It is saved and then replaced by the stored
                // copy.
                SubscriptionFragment.this.localConfig.subscribed = true;
                SubscriptionFragment.this.localConfig.publicIp = this.ip;
                final JsonMapper jsonMapper2 = new JsonMapper();
                MyApplication.getInstance().getRepository().saveDnsConfig(jsonMapper2.toJson(SubscriptionFragment.this.localConfig));
                SubscriptionFragment.this.localConfig = MyApplication.getDnsConfig();
                AppState.isConnected = false;
                AppState.autoConnectPending = false;
                final Intent intent = new Intent(SubscriptionFragment.this.context, ActiveDNSActivity.class);
                // 32768 is Intent.FLAG_ACTIVITY_CLEAR_TASK, so ActiveDNSActivity starts in a
                // cleared task. finishAffinity then finishes this activity and the ones below it
                // that share its affinity.
                intent.setFlags(32768);
                SubscriptionFragment.this.startActivity(intent);
                ((Activity)SubscriptionFragment.this.context).finishAffinity();
            }

            @Override
            public void onError(final String s, final int n) {
                // On failure the only action is closing the dialog. localConfig keeps the server
                // that activateServer set, with subscribed still false, and nothing is saved.
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public RequestBody getRequestBody() {
                // No body is supplied for the IP lookup request.
                return null;
            }
        };
        // Redeems couponCode. onPreExecute captures the device fingerprint, getRequestBody sends
        // it together with the code, onResponse reads the success and msg fields, and onSuccess
        // reports and applies the result.
        this.couponCallback = new ApiTask.ApiCallback() {
            private boolean success = false;
            private String message = "";
            private String macId = "";

            @Override
            public void onPreExecute() {
                // getRequestBody reads macId, so the mac_id field is empty unless this method has
                // run first.
                this.macId = AlertUtils.getDeviceFingerprint();
            }

            @SuppressLint({ "LongLogTag" })
            @Override
            public void onResponse(final String s) {
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    // Missing keys keep their defaults (success false, message empty), so a reply
                    // with neither key changes nothing in onSuccess; a parse error has the same
                    // effect.
                    if (jsonObject.has("success")) {
                        this.success = jsonObject.getBoolean("success");
                    }
                    if (jsonObject.has("msg")) {
                        this.message = jsonObject.getString("msg");
                    }
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @SuppressLint({ "StaticFieldLeak" })
            @Override
            public void onSuccess() {
                if (!this.message.isEmpty()) {
                    // A message containing either the expired or the invalid phrase is shown as an
                    // error. Any other non-empty message goes through showSuccess, whatever the
                    // success flag says.
                    if (!this.message.contains("Coupon code expired") && !this.message.contains("Coupon code invalid")) {
                        Alerts.showSuccess(SubscriptionFragment.this.context, this.message);
                    }
                    else {
                        Alerts.showError(SubscriptionFragment.this.context, this.message);
                    }
                }
                // Only a success value of true marks the user premium and hides the purchase
                // button. onCreateView checks isPremium, so the button stays hidden on later
                // visits.
                if (this.success) {
                    MyApplication.getInstance().getRepository().setPremium(this.success);
                    SubscriptionFragment.this.purchaseButton.setVisibility(8);
                    if (SubscriptionFragment.this.adapter != null) {
                        SubscriptionFragment.this.adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(final String s, final int n) {
            }

            @Override
            public void onCancelled() {
            }

            // Reads couponCode and macId at the moment it is called, not when the callback was
            // built, so both must be set before the request is made.
            @Override
            public RequestBody getRequestBody() {
                final MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
                requestBuilder.setType(MultipartBody.FORM);
                requestBuilder.addFormDataPart("coupen_code", SubscriptionFragment.this.couponCode);
                requestBuilder.addFormDataPart("type", "reedem");
                requestBuilder.addFormDataPart("mac_id", this.macId);
                return requestBuilder.build();
            }
        };
        this.termsHtml = "";
    }

    static {
        placeholderId = 0;
    }

    /**
     * Starts the Play Billing purchase flow for one product. A fresh BillingClient replaces
     * fragment.billingClient; PurchaseHandler receives its purchase results, and
     * PurchaseFlowStarter receives the connection result with the product type and ID, passed type
     * first. The context check comes after the helpers are built but before the client is created.
     */
    public static void queryProducts(final SubscriptionFragment subscriptionFragment, final String productId, final String productType) {
        final Context context = subscriptionFragment.context;
        final Alerts alerts = new Alerts();
        final PurchaseHandler purchaseHandler = new PurchaseHandler(subscriptionFragment);
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        subscriptionFragment.billingClient = new BillingClient(alerts, context, purchaseHandler);
        subscriptionFragment.billingClient.startConnection(new PurchaseFlowStarter(subscriptionFragment, productType, productId));
    }

    /**
     * Switches localConfig to the chosen server. With network available it schedules the public-IP
     * step; without network it only shows an error, and by then the running service has already
     * been stopped and deactivated.
     */
    public static void activateServer(final SubscriptionFragment fragment, final Context context, final PurchaseSettings.PurchaseSettingsBuilder server) {
        // Stop the running DNS service process before switching to another server.
        for (final ActivityManager.RunningAppProcessInfo info : ((ActivityManager) context.getSystemService("activity"))
                .getRunningAppProcesses()) {
            // Matches the process named package name plus ":service", the name Android gives a
            // component declared with android:process=":service". Only the first match is killed.
            final String serviceProcess = context.getPackageName() + ":service";
            if (info.processName.equals(serviceProcess)) {
                android.os.Process.killProcess(info.pid);
                break;
            }
        }
        // Sent whether or not a matching process was found.
        context.sendBroadcast(new Intent("ACTION_DEACTIVATE"));
        if (AlertUtils.isNetworkAvailable(context)) {
            // Only primary is set: secondary is cleared and custom is false, so the config
            // describes a single-address server. publicIp, subscribed and message are reset here
            // and filled in again by subscriptionCallback.onSuccess.
            final DnsConfig config = fragment.localConfig;
            config.name = server.name;
            config.primary = server.serverIp;
            config.secondary = "";
            config.custom = false;
            config.deviceId = DeviceUtils.getDeviceId(context);
            final DnsConfig config2 = fragment.localConfig;
            config2.publicIp = "";
            config2.subscribed = false;
            config2.message = "";
            // new Handler() binds to the current thread's Looper, so this must be called on a
            // thread that has one, normally the main thread. FetchPublicIpTask runs on that thread
            // after 1000 ms.
            new Handler().postDelayed(new FetchPublicIpTask(fragment), 1000L);
        }
        else {
            Alerts.showError(context, fragment.getResources().getString(NPFog.d(2092943425)));
        }
    }

    public static void fetchPublicIp(final SubscriptionFragment fragment) {
        // The lookup goes through ApiTask with subscriptionCallback; the reply text is parsed into
        // IpResponse in onResponse.
        new ApiTask(fragment.context, 1, "https://checkip.justwatch.com/", null, fragment.subscriptionCallback).execute(new Void[0]);
    }

    /**
     * Handles a Play Billing purchase. Only state 1, PURCHASED in that library, is stored; pending
     * purchases and any other state are ignored.
     */
    public static void handlePurchase(final SubscriptionFragment fragment, final Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            final PurchaseRecord record = new PurchaseRecord();
            final String orderId = purchase.getOrderId();
            // An empty order ID is stored as null rather than as an empty string.
            record.orderId = TextUtils.isEmpty(orderId) ? null : orderId;
            record.packageName = purchase.getPackageName();
            record.purchaseTime = purchase.getPurchaseTime();
            record.purchaseState = purchase.getPurchaseState();
            record.purchaseToken = purchase.getPurchaseToken();
            record.autoRenewing = purchase.isAutoRenewing();
            record.acknowledged = purchase.isAcknowledged();
            final JsonMapper jsonMapper = new JsonMapper();
            MyApplication.getInstance().getRepository().setPurchaseData(jsonMapper.toJson(record));
            // runOnUiThread runs PurchaseWaitTask on the main thread. requireActivity throws if
            // the fragment is no longer attached to an activity.
            fragment.requireActivity().runOnUiThread(new PurchaseWaitTask(fragment));
            // Play Billing refunds purchases that remain unacknowledged. Any purchase not yet
            // acknowledged is acknowledged here with its token on whichever client
            // fragment.billingClient currently holds, and PurchaseAcknowledgedListener receives
            // the result.
            if (!purchase.isAcknowledged()) {
                final AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
                paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                final AcknowledgePurchaseParams params = paramsBuilder.build();
                final PurchaseAcknowledgedListener acknowledgeListener = new PurchaseAcknowledgedListener(fragment);
                fragment.billingClient.acknowledgePurchase(params, acknowledgeListener);
            }
        }
    }

    /**
     * Builds the full-screen plan dialog from scratch on every call and assigns it to planDialog,
     * so the click handlers below always dismiss the newest dialog.
     */
    @SuppressLint("SetTextI18n")
    public final void showPlanDialog() {
        this.selectedPlan = "";
        (this.planDialog = new Dialog(this.context, R.style.ThemeDialog)).setContentView(NPFog.d(2090912073));
        final View findViewById = this.planDialog.findViewById(NPFog.d(2091370504));
        final View button = this.planDialog.findViewById(NPFog.d(2091370971));
        // The loading view starts out visible. The price callbacks hide it, or it is hidden at
        // once when no client is ready.
        findViewById.setVisibility(0);
        button.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                SubscriptionFragment.this.planDialog.dismiss();
            }
        });
        final RelativeLayout relativeLayout = (RelativeLayout)this.planDialog.findViewById(NPFog.d(2091371278));
        final RelativeLayout relativeLayout2 = (RelativeLayout)this.planDialog.findViewById(NPFog.d(2091371279));
        final LinearLayout linearLayout = (LinearLayout)this.planDialog.findViewById(NPFog.d(2091370882));
        final TextView textView = (TextView)this.planDialog.findViewById(NPFog.d(2091370973));
        final TextView textView2 = (TextView)this.planDialog.findViewById(NPFog.d(2091370975));
        final TextView button2 = (TextView)this.planDialog.findViewById(NPFog.d(2091371048));
        final TextView button3 = (TextView)this.planDialog.findViewById(NPFog.d(2091370948));
        final TextView textView3 = (TextView)this.planDialog.findViewById(NPFog.d(2091371049));
        final TextView textView4 = (TextView)this.planDialog.findViewById(NPFog.d(2091371050));
        final TextView textView5 = (TextView)this.planDialog.findViewById(NPFog.d(2091371107));
        final CheckBox checkBox = (CheckBox)this.planDialog.findViewById(NPFog.d(2091370914));
        textView5.setClickable(true);
        textView5.setMovementMethod(LinkMovementMethod.getInstance());
        // Prices are queried only when the current client reports ready. Two separate queries are
        // needed, one per product type, and each callback fills its own price label while sharing
        // the same loading view.
        if (this.billingClient != null && this.billingClient.isReady()) {
            final QueryProductDetailsParams.Builder subsParamsBuilder = QueryProductDetailsParams.newBuilder();
            final QueryProductDetailsParams.Product.Builder subsProductBuilder = QueryProductDetailsParams.Product.newBuilder();
            subsProductBuilder.setProductId("com.dorvobex.dns.safe.subscriptions");
            subsProductBuilder.setProductType("subs");
            final QueryProductDetailsParams.Product subsProduct = subsProductBuilder.build();
            subsParamsBuilder.setProductList(Collections.singletonList(subsProduct));
            final QueryProductDetailsParams subsParams = subsParamsBuilder.build();
            final QueryProductDetailsParams.Builder inappParamsBuilder = QueryProductDetailsParams.newBuilder();
            final QueryProductDetailsParams.Product.Builder inappProductBuilder = QueryProductDetailsParams.Product.newBuilder();
            inappProductBuilder.setProductId("com.dorvobex.dns.safe.premium");
            inappProductBuilder.setProductType("inapp");
            final QueryProductDetailsParams.Product inappProduct = inappProductBuilder.build();
            inappParamsBuilder.setProductList(Collections.singletonList(inappProduct));
            final QueryProductDetailsParams inappParams = inappParamsBuilder.build();
            this.billingClient.queryProductDetailsAsync(subsParams, new SubsPriceCallback(findViewById, textView3));
            this.billingClient.queryProductDetailsAsync(inappParams, new InappPriceCallback(findViewById, textView4));
        }
        else {
            findViewById.setVisibility(8);
        }
        // When both flags are set, the one-time block runs last, so its conditions end up in
        // termsHtml. When neither is set, the buy button, the restore button and button2 are
        // hidden and termsHtml is cleared.
        if (this.remoteConfig != null) {
            if (this.remoteConfig.subscriptionEnabled) {
                relativeLayout.setVisibility(0);
                textView.setText(this.getString(R.string.str_subscribe_now));
                textView.setVisibility(0);
                this.termsHtml = this.context.getResources().getString(R.string.please_read_our_terms_and_conditions) + " <a href=" + this.remoteConfig.subscriptionConditions + ">Terms & Conditions</a>";
            }
            if (this.remoteConfig.oneTimeCostEnabled) {
                relativeLayout2.setVisibility(0);
                textView.setText(R.string.str_puchase_now);
                textView.setVisibility(0);
                this.termsHtml = this.context.getResources().getString(R.string.please_read_our_terms_and_conditions) + " <a href=" + this.remoteConfig.oneTimeCostConditions + ">Terms & Conditions</a>";
            }
            textView2.setVisibility(0);
            if (!this.remoteConfig.oneTimeCostEnabled && !this.remoteConfig.subscriptionEnabled) {
                textView.setVisibility(8);
                this.termsHtml = "";
                textView2.setVisibility(8);
                button2.setVisibility(8);
            }
        }
        else {
            this.planDialog.dismiss();
        }
        // Whatever the flags say, the dialog opens with the subscription plan selected and the buy
        // button reading subscribe, overriding any text set above.
        this.selectedPlan = this.context.getResources().getString(NPFog.d(2092943395));
        textView.setText(R.string.str_subscribe_now);
        // Clicks and focus changes both select a plan, which covers both touch and D-pad
        // navigation. Each listener gets the other card first so it can shrink that card and
        // deselect it.
        relativeLayout.setOnClickListener(new SubscribePlanClickListener(relativeLayout2, relativeLayout, textView, this));
        relativeLayout2.setOnClickListener(new PurchasePlanClickListener(relativeLayout, relativeLayout2, textView, this));
        relativeLayout.setOnFocusChangeListener(new SubscribeFocusListener(relativeLayout2, relativeLayout, textView, this));
        relativeLayout2.setOnFocusChangeListener(new PurchaseFocusListener(relativeLayout, relativeLayout2, textView, this));
        relativeLayout.setSelected(true);
        // termsHtml is rendered into the link text only here, as the dialog opens.
        if (this.termsHtml.isEmpty()) {
            linearLayout.setVisibility(8);
        }
        else {
            linearLayout.setVisibility(0);
            textView5.setText((CharSequence)Html.fromHtml(this.termsHtml));
        }
        // Asks for confirmation and then opens the coupon entry dialog. The plan dialog is
        // dismissed as soon as the confirmation is shown, not once it is answered.
        button3.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                AlertUtils.showConfirmDialog(SubscriptionFragment.this.context, SubscriptionFragment.this.getString(R.string.str_alert), SubscriptionFragment.this.getResources().getString(NPFog.d(2092943693)), new ConfirmDialogListener() {
                    @Override
                    public void onConfirm(final Dialog dialog) {
                        if (AlertUtils.isNetworkAvailable(SubscriptionFragment.this.context)) {
                            final SubscriptionFragment fragment = SubscriptionFragment.this;
                            final Dialog couponDialog = new Dialog(fragment.context, R.style.ThemeDialog);
                            couponDialog.setContentView(NPFog.d(2090912094));
                            final EditText couponInput = (EditText) couponDialog.findViewById(NPFog.d(2091370583));
                            ((Button) couponDialog.findViewById(NPFog.d(2091370972)))
                                    .setOnClickListener(new CouponApplyClickListener(fragment, couponInput, couponDialog));
                            // -1 is MATCH_PARENT for both width and height, so the coupon dialog
                            // fills the window.
                            couponDialog.getWindow().setLayout(-1, -1);
                            couponDialog.show();
                        }
                        else {
                            Alerts.showError(SubscriptionFragment.this.context, SubscriptionFragment.this.getResources().getString(NPFog.d(2092943425)));
                        }
                        // The confirmation dialog is closed on both the network and the no-network
                        // branch.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(final Dialog dialog) {
                    }
                });
                SubscriptionFragment.this.planDialog.dismiss();
            }
        });
        // Restoring also requires the terms box to be checked. It builds another BillingClient
        // that replaces fragment.billingClient; its updates go to PurchaseUpdateLogger, and its
        // connection result goes to RestorePurchasesListener together with that same client.
        textView2.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                if (checkBox.isChecked()) {
                    final SubscriptionFragment fragment = SubscriptionFragment.this;
                    final Context requiredContext = fragment.requireContext();
                    final Alerts alerts = new Alerts();
                    final PurchaseUpdateLogger purchaseUpdateLogger = new PurchaseUpdateLogger(fragment);
                    final BillingClient connection = new BillingClient(alerts, requiredContext, purchaseUpdateLogger);
                    fragment.billingClient = connection;
                    connection.startConnection(new RestorePurchasesListener(fragment, connection));
                }
                else {
                    Alerts.showError(SubscriptionFragment.this.context, "Please accept terms & conditions");
                }
            }
        });
        // The listener does nothing; the box's state is read only when a button is clicked.
        checkBox.setOnCheckedChangeListener(new NoOpCheckedListener());
        // Requires both the terms box and a plan. The plan string chooses the path and each path
        // also checks its own flag, so a selected plan whose flag is off does nothing when
        // clicked.
        textView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                if (checkBox.isChecked()) {
                    if (!SubscriptionFragment.this.selectedPlan.isEmpty()) {
                        if (SubscriptionFragment.this.remoteConfig.subscriptionEnabled && SubscriptionFragment.this.selectedPlan.equals(SubscriptionFragment.this.context.getResources().getString(NPFog.d(2092943395)))) {
                            AlertUtils.showConfirmDialog(SubscriptionFragment.this.context, SubscriptionFragment.this.getString(R.string.str_alert), SubscriptionFragment.this.getResources().getString(NPFog.d(2092943695)), new ConfirmDialogListener() {
                                @SuppressLint({ "NewApi" })
                                @Override
                                public void onConfirm(final Dialog dialog) {
                                    if (AlertUtils.isNetworkAvailable(SubscriptionFragment.this.context)) {
                                        SubscriptionFragment.this.planDialog.dismiss();
                                        // When isFireTv is set, PurchasingService is used with a
                                        // SKU and its results come back to purchasingListener;
                                        // otherwise the Play Billing flow starts through
                                        // queryProducts.
                                        if (AppState.isFireTv) {
                                            PurchasingService.purchase("PD-SUB-MONTHLY");
                                            final HashSet<String> skus = new HashSet<String>();
                                            skus.add("PD-SUB-MONTHLY");
                                            PurchasingService.getProductData(skus);
                                        }
                                        else {
                                            queryProducts(SubscriptionFragment.this, "com.dorvobex.dns.safe.subscriptions", "subs");
                                        }
                                    }
                                    else {
                                        Alerts.showError(SubscriptionFragment.this.context, SubscriptionFragment.this.getResources().getString(NPFog.d(2092943425)));
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(final Dialog dialog) {
                                }
                            });
                        }
                        else if (SubscriptionFragment.this.remoteConfig.oneTimeCostEnabled && SubscriptionFragment.this.selectedPlan.equals(SubscriptionFragment.this.context.getResources().getString(NPFog.d(2092943445)))) {
                            AlertUtils.showConfirmDialog(SubscriptionFragment.this.context, SubscriptionFragment.this.getString(R.string.str_alert), SubscriptionFragment.this.getResources().getString(NPFog.d(2092943680)), new ConfirmDialogListener() {
                                @SuppressLint({ "NewApi" })
                                @Override
                                public void onConfirm(final Dialog dialog) {
                                    if (AlertUtils.isNetworkAvailable(SubscriptionFragment.this.context)) {
                                        SubscriptionFragment.this.planDialog.dismiss();
                                        if (AppState.isFireTv) {
                                            PurchasingService.purchase("PD-LT");
                                            final HashSet<String> skus = new HashSet<String>();
                                            skus.add("PD-LT");
                                            PurchasingService.getProductData(skus);
                                        }
                                        else {
                                            queryProducts(SubscriptionFragment.this, "com.dorvobex.dns.safe.premium", "inapp");
                                        }
                                    }
                                    else {
                                        Alerts.showError(SubscriptionFragment.this.context, SubscriptionFragment.this.getResources().getString(NPFog.d(2092943425)));
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(final Dialog dialog) {
                                }
                            });
                        }
                    }
                    else {
                        // Reached only if selectedPlan was cleared after the dialog opened, since
                        // the dialog sets it before it is shown.
                        Alerts.showError(SubscriptionFragment.this.context, "Please choose a plan");
                        SubscriptionFragment.this.planDialog.dismiss();
                    }
                }
                else {
                    Alerts.showError(SubscriptionFragment.this.context, "Please accept terms & conditions");
                }
            }
        });
        // Sized to the whole window before it is shown.
        this.planDialog.getWindow().setLayout(-1, -1);
        this.planDialog.show();
    }

    /**
     * Binds the views, registers the PurchasingService listener when isFireTv is set, starts a
     * Play Billing connection whose setup result goes to BillingSetupLogger, then decides whether
     * the purchase button shows and fills the server grid.
     */
    @Override
    @SuppressLint({ "NewApi" })
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(NPFog.d(2090912083), viewGroup, false);
        this.context = this.getContext();
        this.gridView = (VerticalGridView)inflate.findViewById(NPFog.d(2091371474));
        this.emptyView = (TextView)inflate.findViewById(NPFog.d(2091371095));
        this.purchaseButton = (TextView)inflate.findViewById(NPFog.d(2091371042));
        // A stored purchase hides the button right away, and the checks below agree: they show it
        // only when no purchase is stored.
        if (MyApplication.getPurchase() != null) {
            this.purchaseButton.setVisibility(8);
        }
        if (AppState.isFireTv) {
            PurchasingService.registerListener(this.context, this.purchasingListener);
            Log.d(this.tag, "IS_SANDBOX_MODE:" + PurchasingService.IS_SANDBOX_MODE);
        }
        final Context context = this.requireContext();
        final Alerts alerts = new Alerts();
        final PurchaseHandler purchaseHandler = new PurchaseHandler(this);
        // showPlanDialog uses this client for its price queries once it reports ready.
        billingClient = new BillingClient(alerts, context, purchaseHandler);
        this.billingClient.startConnection(new BillingSetupLogger(this));
        // The button is hidden when no paid option is enabled, when the user is premium, or when a
        // purchase is stored. For example, with only couponCodeEnabled set, no premium flag and no
        // stored purchase, it is visible.
        if (this.remoteConfig != null) {
            if (!this.remoteConfig.couponCodeEnabled && !this.remoteConfig.subscriptionEnabled && !this.remoteConfig.oneTimeCostEnabled) {
                this.purchaseButton.setVisibility(8);
            }
            else if (MyApplication.getInstance().getRepository().isPremium()) {
                this.purchaseButton.setVisibility(8);
            }
            else if (MyApplication.getPurchase() != null) {
                this.purchaseButton.setVisibility(8);
            }
            else {
                this.purchaseButton.setVisibility(0);
            }
            this.purchaseButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                public void onClick(final View view) {
                    SubscriptionFragment.this.showPlanDialog();
                }
            });
            // Without at least one server, both the grid and the purchase button are hidden and
            // the empty view is shown.
            final List<PurchaseSettings.PurchaseSettingsBuilder> s = this.remoteConfig.privateDnsServers;
            if (s != null && s.size() > 0) {
                this.emptyView.setVisibility(8);
                this.gridView.setVisibility(0);
                if (this.savedConfig != null) {
                    this.currentServerName = this.savedConfig.name;
                }
                else {
                    this.currentServerName = "";
                }
                this.adapter = new ServerListAdapter(this.context, this.remoteConfig.privateDnsServers, this.currentServerName, new ServerSelectionHandler(this) {
                    @Override
                    @SuppressLint({ "LongLogTag" })
                    public void onServerSelected(final PurchaseSettings.PurchaseSettingsBuilder selectedServer, final int selectedIndex) {
                        // The selection is recorded first, because subscriptionCallback later
                        // reads selectedServer and onSuccess reads selectedIndex.
                        SubscriptionFragment.this.selectedServer = selectedServer;
                        SubscriptionFragment.this.selectedIndex = selectedIndex;
                        final PurchaseSettings config = SubscriptionFragment.this.remoteConfig;
                        final boolean subscriptionEnabled = config.subscriptionEnabled;
                        // Free mode: no paid option is enabled, so activating a server needs only
                        // a confirmation.
                        if (!subscriptionEnabled && !config.couponCodeEnabled && !config.oneTimeCostEnabled) {
                            if (SubscriptionFragment.this.savedConfig != null && SubscriptionFragment.this.savedConfig.name.equals(selectedServer.name)) {
                                final Context fragmentContext = SubscriptionFragment.this.context;
                                Alerts.showInfo(fragmentContext, fragmentContext.getResources().getString(R.string.alert_already_activated));
                            }
                            else if (AppState.isConnected && !selectedServer.name.equals(MyApplication.getDnsConfig().name)) {
                                AlertUtils.showConfirmDialog(SubscriptionFragment.this.context, SubscriptionFragment.this.getString(R.string.str_alert), SubscriptionFragment.this.getResources().getString(R.string.are_you_sure_you_want_stop_this_service), new ActivateServerConfirmListener(this, selectedServer));
                            }
                            else {
                                AlertUtils.showConfirmDialog(SubscriptionFragment.this.context, SubscriptionFragment.this.getString(R.string.str_alert), SubscriptionFragment.this.getResources().getString(R.string.are_you_sure_you_want_to_set_this_server), new SetServerConfirmListener(this, selectedServer));
                            }
                        }
                        else if ((!subscriptionEnabled && !config.couponCodeEnabled && !config.oneTimeCostEnabled || MyApplication.getPurchase() == null) && !MyApplication.getInstance().getRepository().isPremium()) {
                            SubscriptionFragment.this.showPlanDialog();
                        }
                        else if (SubscriptionFragment.this.savedConfig != null && SubscriptionFragment.this.savedConfig.name.equals(selectedServer.name)) {
                            final Context fragmentContext = SubscriptionFragment.this.context;
                            Alerts.showInfo(fragmentContext, fragmentContext.getResources().getString(R.string.alert_already_activated));
                        }
                        else if (AppState.isConnected && !selectedServer.name.equals(MyApplication.getDnsConfig().name)) {
                            AlertUtils.showConfirmDialog(SubscriptionFragment.this.context, SubscriptionFragment.this.getString(R.string.str_alert), SubscriptionFragment.this.getResources().getString(R.string.are_you_sure_you_want_stop_this_service), new PremiumActivateServerConfirmListener(this, selectedServer));
                        }
                        else {
                            AlertUtils.showConfirmDialog(SubscriptionFragment.this.context, SubscriptionFragment.this.getString(R.string.str_alert), SubscriptionFragment.this.getResources().getString(R.string.are_you_sure_you_want_to_set_this_server), new PremiumSetServerConfirmListener(this, selectedServer));
                        }
                    }
                });
                this.gridView.setAdapter(this.adapter);
                // The grid is laid out in two columns of server cards.
                this.gridView.setNumColumns(2);
                this.gridView.requestFocus();
            }
            else {
                this.purchaseButton.setVisibility(8);
                this.emptyView.setVisibility(0);
                this.gridView.setVisibility(8);
            }
        }
        else {
            this.purchaseButton.setVisibility(8);
            this.emptyView.setVisibility(0);
            this.gridView.setVisibility(8);
        }
        // Focus is requested again even when the grid has been hidden.
        this.gridView.requestFocus();
        return inflate;
    }

    /**
     * Fills the subscription price label from a product details query. The loading view is hidden
     * first, even when the list is empty or the query failed; billingResult is not checked.
     */
    public static final class SubsPriceCallback implements ProductDetailsResponseListener
    {
        public final View loadingView;
        public final TextView priceView;

        public SubsPriceCallback(final View loadingView, final TextView priceView) {
            this.loadingView = loadingView;
            this.priceView = priceView;
        }

        @Override
        public final void onProductDetailsResponse(final BillingResult billingResult, final List<ProductDetails> list) {
            this.loadingView.setVisibility(8);
            for (final ProductDetails productInfo : list) {
                if (productInfo.getProductType().equals("subs")) {
                    try {
                        // Index 0 is used at both levels: the first offer and its first pricing
                        // phase. A missing offer or phase throws inside the try, and the catch
                        // leaves the label unchanged.
                        this.priceView.setText(productInfo.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Stops after the first subscription product in the list.
                    break;
                }
            }
        }
    }


    /**
     * Fills the one-time price label. It mirrors SubsPriceCallback but reads the one-time offer,
     * which is absent for other product types; the catch covers that case.
     */
    public static final class InappPriceCallback implements ProductDetailsResponseListener
    {
        public final View loadingView;
        public final TextView priceView;

        public InappPriceCallback(final View loadingView, final TextView priceView) {
            this.loadingView = loadingView;
            this.priceView = priceView;
        }

        @Override
        public final void onProductDetailsResponse(final BillingResult billingResult, final List<ProductDetails> list) {
            this.loadingView.setVisibility(8);
            for (final ProductDetails productInfo : list) {
                if (productInfo.getProductType().equals("inapp")) {
                    try {
                        this.priceView.setText(productInfo.getOneTimePurchaseOfferDetails().getFormattedPrice());
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
            }
        }
    }


    /**
     * Selects the subscription card. Every click sets selectedPlan and the button text and shrinks
     * the other card back to 1.0. Only when this card was not already selected does it swap the
     * selection, grow the clicked view to 1.07 and rebuild termsHtml from subscriptionConditions.
     */
    public static final class SubscribePlanClickListener implements View.OnClickListener
    {
        public final SubscriptionFragment fragment;
        public final TextView actionButton;
        public final RelativeLayout otherPlan;
        public final RelativeLayout thisPlan;

        public SubscribePlanClickListener(final RelativeLayout otherPlan, final RelativeLayout thisPlan, final TextView actionButton, final SubscriptionFragment fragment) {
            this.fragment = fragment;
            this.actionButton = actionButton;
            this.otherPlan = otherPlan;
            this.thisPlan = thisPlan;
        }

        @Override
        public final void onClick(final View view) {
            fragment.selectedPlan = fragment.context.getResources().getString(NPFog.d(2092943395));
            actionButton.setText(R.string.str_subscribe_now);
            ViewScaler.animateScaleX(this.otherPlan, 1.0f);
            ViewScaler.animateScaleY(this.otherPlan, 1.0f);
            if (!thisPlan.isSelected()) {
                fragment.termsHtml = fragment.context.getResources().getString(NPFog.d(2092943772)) + " <a href=" + fragment.remoteConfig.subscriptionConditions + ">Terms & Conditions</a>";
                this.otherPlan.setSelected(false);
                ViewScaler.animateScaleX(view, 1.07f);
                ViewScaler.animateScaleY(view, 1.07f);
                thisPlan.setSelected(true);
            }
        }
    }


    /**
     * Mirror of SubscribePlanClickListener for the one-time card, using the one-time plan string,
     * the purchase text and oneTimeCostConditions.
     */
    public static final class PurchasePlanClickListener implements View.OnClickListener
    {
        public final SubscriptionFragment fragment;
        public final RelativeLayout otherPlan;
        public final TextView actionButton;
        public final RelativeLayout thisPlan;

        public PurchasePlanClickListener(final RelativeLayout otherPlan, final RelativeLayout thisPlan, final TextView actionButton, final SubscriptionFragment fragment) {
            this.fragment = fragment;
            this.otherPlan = otherPlan;
            this.actionButton = actionButton;
            this.thisPlan = thisPlan;
        }

        @Override
        public final void onClick(final View view) {
            fragment.selectedPlan = fragment.context.getResources().getString(NPFog.d(2092943445));
            ViewScaler.animateScaleX(this.otherPlan, 1.0f);
            ViewScaler.animateScaleY(this.otherPlan, 1.0f);
            actionButton.setText(fragment.getString(R.string.str_puchase_now));
            if (!thisPlan.isSelected()) {
                fragment.termsHtml = fragment.context.getResources().getString(NPFog.d(2092943772)) + " <a href=" + fragment.remoteConfig.oneTimeCostConditions + ">Terms & Conditions</a>";
                this.otherPlan.setSelected(false);
                ViewScaler.animateScaleX(view, 1.07f);
                ViewScaler.animateScaleY(view, 1.07f);
                thisPlan.setSelected(true);
            }
        }
    }


    /**
     * Unlike the click listener, this sets selectedPlan and the button text on focus loss as well
     * as focus gain. The scale, the selection and termsHtml change only when b is true, meaning
     * focus was gained.
     */
    public static final class SubscribeFocusListener implements View.OnFocusChangeListener
    {
        public final SubscriptionFragment fragment;
        public final RelativeLayout otherPlan;
        public final TextView actionButton;
        public final RelativeLayout thisPlan;

        public SubscribeFocusListener(final RelativeLayout otherPlan, final RelativeLayout thisPlan, final TextView actionButton, final SubscriptionFragment fragment) {
            this.fragment = fragment;
            this.otherPlan = otherPlan;
            this.actionButton = actionButton;
            this.thisPlan = thisPlan;
        }

        @Override
        public final void onFocusChange(final View view, final boolean b) {
            fragment.selectedPlan = fragment.context.getResources().getString(NPFog.d(2092943395));
            ViewScaler.animateScaleX(this.otherPlan, 1.0f);
            ViewScaler.animateScaleY(this.otherPlan, 1.0f);
            this.actionButton.setText(fragment.getString(R.string.str_subscribe_now));
            if (b) {
                fragment.termsHtml = fragment.context.getResources().getString(NPFog.d(2092943772)) + " <a href=" + fragment.remoteConfig.subscriptionConditions + ">Terms & Conditions</a>";
                this.otherPlan.setSelected(false);
                ViewScaler.animateScaleX(view, 1.07f);
                ViewScaler.animateScaleY(view, 1.07f);
                this.thisPlan.setSelected(true);
            }
        }
    }


    /**
     * Mirror of SubscribeFocusListener for the one-time card, with the same rule that only focus
     * gain changes scale, selection and terms.
     */
    public static final class PurchaseFocusListener implements View.OnFocusChangeListener
    {
        public final SubscriptionFragment fragment;
        public final RelativeLayout otherPlan;
        public final TextView actionButton;
        public final RelativeLayout thisPlan;

        public PurchaseFocusListener(final RelativeLayout otherPlan, final RelativeLayout thisPlan, final TextView actionButton, final SubscriptionFragment fragment) {
            this.fragment = fragment;
            this.otherPlan = otherPlan;
            this.actionButton = actionButton;
            this.thisPlan = thisPlan;
        }

        @Override
        public final void onFocusChange(final View view, final boolean b) {
            fragment.selectedPlan = fragment.context.getResources().getString(NPFog.d(2092943445));
            ViewScaler.animateScaleX(this.otherPlan, 1.0f);
            ViewScaler.animateScaleY(this.otherPlan, 1.0f);
            this.actionButton.setText(fragment.getString(R.string.str_puchase_now));
            if (b) {
                fragment.termsHtml = fragment.context.getResources().getString(NPFog.d(2092943772)) + " <a href=" + fragment.remoteConfig.oneTimeCostConditions + ">Terms & Conditions</a>";
                this.otherPlan.setSelected(false);
                ViewScaler.animateScaleX(view, 1.07f);
                ViewScaler.animateScaleY(view, 1.07f);
                this.thisPlan.setSelected(true);
            }
        }
    }


    /**
     * Attached to the terms checkbox. The checkbox's state is only read by the buy and restore
     * click handlers.
     */
    public static final class NoOpCheckedListener implements CompoundButton.OnCheckedChangeListener
    {

        @Override
        public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        }

    }

    // Owner of the server-selection listener; the confirm listeners reach the fragment through it.
    public abstract static class ServerSelectionHandler implements ServerListAdapter.ServerSelectionListener {
        /**
         * Passed in by the anonymous subclass in onCreateView and kept so code holding only the
         * handler can reach the fragment.
         */
        public final SubscriptionFragment fragment;

        public ServerSelectionHandler(final SubscriptionFragment fragment) {
            this.fragment = fragment;
        }
    }

}
