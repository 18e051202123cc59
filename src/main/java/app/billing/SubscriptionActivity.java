/*
 * Activity that decides at start-up how to check the user's access. With no purchase option
 * enabled it compares the device's public IP with the stored DNS config. For non-premium users it
 * starts Amazon in-app purchasing on Fire TV or a Play Billing connection elsewhere, and for
 * premium users it re-verifies the device with the server. The IP check chains two callbacks: the
 * first marks a changed IP as unsubscribed and saves it, the second fetches the IP again and posts
 * it to the DNS server.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dorvobex.dns.safe.app.MyApplication;
import com.dorvobex.dns.safe.app.AppState;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.util.Alerts;
import json.JsonMapper;
import model.DnsConfig;
import model.IpResponse;
import model.PurchaseRecord;
import model.PurchaseSettings;
import network.ApiTask;
import network.ApiTask.ApiCallback;
import np.NPFog;
import ui.AlertUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionActivity extends AppCompatActivity {

    public String logTag = "BaseActivity";
    /**
     * Self-reference used as the context for tasks and purchasing; null until onCreate assigns it.
     */
    public SubscriptionActivity activity;
    /**
     * Purchase settings loaded once at construction; when null, onCreate runs no check at all.
     */
    public PurchaseSettings subscription;
    /**
     * DNS config loaded at construction and reloaded after the IP check saves it; when null, the
     * IP comparison and the unsubscribe request are skipped.
     */
    public DnsConfig publicDnsInfo;
    /**
     * Assigned only on the non-Fire TV purchase path of onCreate and otherwise stays null;
     * ProductMatchListener launches its purchase flows through it.
     */
    public BillingClient billingClient;


    /**
     * Settings and DNS config are read in the constructor, so they reflect what was saved before
     * this activity was created.
     */
    public SubscriptionActivity() {
        String model = Build.MODEL;
        this.subscription = MyApplication.getPurchaseSettings();
        this.publicDnsInfo = MyApplication.getDnsConfig();
    }

    /**
     * First stage of the IP check: onResponse compares the current public IP with the stored one,
     * and onSuccess acts on the flag that comparison may have cleared.
     */
    public ApiCallback ipCheckCallback = new ApiCallback() {
        @Override
        public void onError(String result, int status) {

        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onPreExecute() {

        }

        @Override
        @SuppressLint("LongLogTag")
        public void onResponse(String result) {
            try {
                JSONObject object = new JSONObject(result);
                JsonMapper jsonMapper = new JsonMapper();
                new IpResponse();
                IpResponse ip = (IpResponse) jsonMapper.fromJson(IpResponse.class, object.toString());
                if (publicDnsInfo != null && !publicDnsInfo.publicIp.isEmpty()) {
                    if (!ip.ip.equals(publicDnsInfo.publicIp)) {
                        publicDnsInfo.subscribed = false;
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
        @SuppressLint("StaticFieldLeak")
        public void onSuccess() {

            // Continues only for a config that exists, is not subscribed and is not public, which
            // includes one whose IP just changed in onResponse.
            if (!(publicDnsInfo == null || publicDnsInfo.subscribed || publicDnsInfo.isPublic)) {
                Log.e(logTag, "onSuccess publicDnsListener: " + publicDnsInfo.toString());
                // Saves the now-unsubscribed config and reloads it, so publicDnsInfo matches what
                // is stored before the unsubscribe request reads its primary server.
                MyApplication.saveDnsConfig(publicDnsInfo);
                publicDnsInfo = MyApplication.getDnsConfig();
                // Fetches the public IP again, this time handled by unsubscribeCallback.
                ApiTask task = new ApiTask(activity, 1, "https://checkip.justwatch.com/", null, unsubscribeCallback);
                task.execute();
            }
        }
    };

    /**
     * Second stage, started only from ipCheckCallback.onSuccess; its onResponse does all the work
     * and its onSuccess does nothing.
     */
    public ApiCallback unsubscribeCallback = new ApiCallback() {
        @Override
        public void onError(String result, int status) {

        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onPreExecute() {

        }

        @Override
        @SuppressLint("LongLogTag")
        public void onResponse(String result) throws KeyManagementException, KeyStoreException,
                NoSuchAlgorithmException, NoSuchProviderException {
            try {
                JSONObject object = new JSONObject(result);
                JsonMapper jsonMapper = new JsonMapper();
                new IpResponse();
                IpResponse ip = (IpResponse) jsonMapper.fromJson(IpResponse.class, object.toString());
                if (publicDnsInfo != null) {
                    // Ask the DNS server to drop the current public IP.
                    String url = "http://" + publicDnsInfo.primary + ":8000/unsubscribe";
                    // A new client is built per call, and the blocking execute below runs on
                    // whatever thread calls onResponse.
                    OkHttpClient client = new OkHttpClient.Builder().build();
                    JSONObject json = new JSONObject();
                    json.put("IP", ip.ip);

                    MediaType mediaType = MediaType.get("text/plain");
                    String content = json.toString();
                    RequestBody body = RequestBody.create(content, mediaType);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    requestBuilder.method("POST", body);
                    requestBuilder.header("Content-Type", "text/plain");
                    Request request = requestBuilder.build();


                    try {
                        Response response = client.newCall(request).execute();
                        // The reply body is parsed only when a network response and a body exist;
                        // network failures are printed and otherwise ignored.
                        if (response.networkResponse() != null) {
                            if (response.body() != null) {
                                JSONObject json2 = new JSONObject(response.body().string());
                                if (json2.has("Status")) {
                                }
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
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
        @SuppressLint("StaticFieldLeak")
        public void onSuccess() {

        }
    };

    /**
     * Starts the first stage of the IP check; it is called from onCreate and from the Amazon
     * listeners after an expired receipt.
     */
    public final void checkIp() {
        ApiTask task = new ApiTask(activity, 1, "https://checkip.justwatch.com/", null, ipCheckCallback);
        task.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any check, because checkIp, the Amazon listener registration and the
        // verify task all pass this field as their context.
        activity = this;
        // The Fire TV flag is static, so it is rewritten app-wide each time such an activity is
        // created.
        if (getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            AppState.isFireTv = true;
        } else {
            AppState.isFireTv = false;
        }
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // Television UI mode locks the screen to landscape; any other mode locks it to portrait.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (AlertUtils.isNetworkAvailable(activity)) {
            if (subscription != null) {
                // With coupons, subscriptions and one-time purchases all disabled, access depends
                // only on the IP check.
                if (!subscription.couponCodeEnabled && !subscription.subscriptionEnabled && !subscription.oneTimeCostEnabled) {
                    checkIp();
                } else {
                    if (!MyApplication.getInstance().getRepository().isPremium()) {
                        // Fire TV uses Amazon in-app purchasing, other devices Google Play Billing.
                        if (AppState.isFireTv) {
                            // The listener is registered before any request, so the responses to
                            // the product data and purchase update calls below reach it.
                            PurchasingService.registerListener(activity, purchasingListener);
                            final HashSet<String> skus = new HashSet<>();
                            skus.add("PD-SUB-MONTHLY");
                            skus.add("PD-LT");
                            PurchasingService.getProductData(skus);
                            // false asks for updates since the previous request rather than the
                            // full history; further pages are requested from the listener.
                            PurchasingService.getPurchaseUpdates(false);

                        } else {
                            Context context = getApplicationContext();
                            Alerts alerts = new Alerts();
                            PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
                                @Override
                                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                                    if (list != null) {
                                        Log.e(logTag, "onPurchasesUpdated: " + list.size());
                                    }
                                }
                            };
                            // The context is checked before the client is built, and a null one
                            // fails fast with an IllegalArgumentException.
                            if (context == null) {
                                throw new IllegalArgumentException("Please provide a valid Context.");
                            }
                            billingClient = new BillingClient(alerts, context, purchasesListener);
                            // The connection listener only logs the setup result code, and a
                            // disconnect starts no reconnect.
                            billingClient.startConnection(new BillingClientStateListener() {

                                @Override
                                public void onBillingServiceDisconnected() {

                                }

                                @Override
                                public void onBillingSetupFinished(BillingResult billingResult) {
                                    Log.e(logTag, "onBillingSetupFinished: " + billingResult.getResponseCode());
                                }
                            });


                        }

                    } else {

                        // Premium users are re-verified with the server: verifyCallback sends the
                        // device fingerprint and writes the answer back as the premium flag.
                        new ApiTask(activity, 2, subscription.couponCheckApi, null, verifyCallback).execute();

                    }
                }
            }
        } else {
            // Without a network nothing is checked or started; only the alert is shown.
            Alerts.show(activity, getResources().getString(NPFog.d(2092943425)));
        }
    }


    /**
     * Field initializers run at construction, so this and purchasingListener already exist when
     * onCreate uses them, even though they are declared after it.
     */
    public VerifyCallback verifyCallback = new VerifyCallback();
    /**
     * Amazon purchasing callbacks; purchase updates and single purchases are stored the same way,
     * and both start the IP check when a purchase has expired.
     */
    public final PurchasingListener purchasingListener = new PurchasingListener() {
        @Override
        public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse purchaseUpdatesResponse) {
            switch (purchaseUpdatesResponse.getRequestStatus()) {
                case SUCCESSFUL:
                    List<Receipt> receipts = purchaseUpdatesResponse.getReceipts();

                    // Each receipt overwrites the stored purchase data, so after the loop only the
                    // last receipt remains unless it was cleared.
                    for (final Receipt receipt : receipts) {

                        PurchaseRecord purchaseInfo = new PurchaseRecord();
                        purchaseInfo.receiptId = receipt.getReceiptId();
                        purchaseInfo.sku = receipt.getSku();
                        purchaseInfo.productType = String.valueOf(receipt.getProductType());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
                        // Kept as a formatted string, and isExpired decides expiry from that same
                        // string.
                        purchaseInfo.purchaseDate = simpleDateFormat.format(receipt.getPurchaseDate().getTime());

                        JsonMapper jsonMapper = new JsonMapper();
                        MyApplication.getInstance().getRepository().setPurchaseData(jsonMapper.toJson(purchaseInfo));
                        // An expired receipt clears the stored purchase and starts the IP check,
                        // which may mark the DNS config unsubscribed.
                        if (AlertUtils.isExpired(purchaseInfo.purchaseDate)) {
                            MyApplication.getInstance().getRepository().setPurchaseData("");
                            checkIp();
                        }

                    }
                    // Results arrive in pages; while more remain, the next page is requested with
                    // the same non-reset flag.
                    if (purchaseUpdatesResponse.hasMore()) {
                        PurchasingService.getPurchaseUpdates(false);
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onUserDataResponse(final UserDataResponse userDataResponse) {

        }

        @Override
        public void onProductDataResponse(final ProductDataResponse productDataResponse) {
            switch (productDataResponse.getRequestStatus()) {
                case SUCCESSFUL:
                    // Unavailable SKUs are only logged.
                    for (final String s : productDataResponse.getUnavailableSkus()) {
                        Log.v(logTag, "Unavailable SKU:" + s);
                    }
                    final Map<String, Product> productData = productDataResponse.getProductData();
                    for (final String key : productData.keySet()) {
                        Product product = productData.get(key);
                    }
                    break;
                case FAILED:
                    Log.v(logTag, "ProductDataRequestStatus: FAILED");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
            switch (purchaseResponse.getRequestStatus()) {
                case SUCCESSFUL:
                    // A single successful purchase is recorded exactly like one receipt from the
                    // updates response, including the expiry check.
                    final Receipt receipt = purchaseResponse.getReceipt();

                    PurchaseRecord purchaseInfo = new PurchaseRecord();
                    purchaseInfo.receiptId = receipt.getReceiptId();
                    purchaseInfo.sku = receipt.getSku();
                    purchaseInfo.productType = String.valueOf(receipt.getProductType());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
                    purchaseInfo.purchaseDate = simpleDateFormat.format(receipt.getPurchaseDate().getTime());

                    JsonMapper jsonMapper = new JsonMapper();
                    MyApplication.getInstance().getRepository().setPurchaseData(jsonMapper.toJson(purchaseInfo));
                    if (AlertUtils.isExpired(purchaseInfo.purchaseDate)) {
                        MyApplication.getInstance().getRepository().setPurchaseData("");
                        checkIp();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
