package app.billing;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.o1_2;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.android.billingclient.api.Purchase;
import com.dorvobex.dns.safe.app.MyApplication;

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

import alert.Alerts;
import model.DnsConfig;
import model.IpInfo;
import model.PurchaseInfo;
import model.PurchaseSettings;
import network.ApiTask;
import network.ApiTask.ApiCallback;
import np.NPFog;
import util.AlertUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionActivity extends e.g_2 {

    public String logTag = "BaseActivity";
    public SubscriptionActivity activity;
    public PurchaseSettings subscription;
    public DnsConfig publicDnsInfo;
    public q1.c_2 billingClient;


    public SubscriptionActivity() {
        String model = Build.MODEL;
        this.subscription = MyApplication.getPurchaseSettings();
        this.publicDnsInfo = MyApplication.getDnsConfig();
    }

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
                o5.h_2 jsonMapper = new o5.h_2();
                new IpInfo();
                IpInfo ip = (IpInfo) jsonMapper.b(IpInfo.class, object.toString());
                if (publicDnsInfo != null && !publicDnsInfo.registeredIp.isEmpty()) {
                    if (!ip.address.equals(publicDnsInfo.registeredIp)) {
                        publicDnsInfo.registered = false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public v7.w_2 getRequestBody() {
            return null;
        }

        @Override
        @SuppressLint("StaticFieldLeak")
        public void onSuccess() {

            if (!(publicDnsInfo == null || publicDnsInfo.registered || publicDnsInfo.skipUnsubscribe)) {
                Log.e(logTag, "onSuccess publicDnsListener: " + publicDnsInfo.toString());
                MyApplication.saveDnsConfig(publicDnsInfo);
                publicDnsInfo = MyApplication.getDnsConfig();
                ApiTask task = new ApiTask(activity, 1, "https://checkip.justwatch.com/", null, unsubscribeCallback);
                task.execute();
            }
        }
    };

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
                o5.h_2 jsonMapper = new o5.h_2();
                new IpInfo();
                IpInfo ip = (IpInfo) jsonMapper.b(IpInfo.class, object.toString());
                if (publicDnsInfo != null) {
                    // Ask the DNS server to drop the current public IP.
                    String url = "http://" + publicDnsInfo.serverAddress + ":8000/unsubscribe";
                    v7.s_2 client = new v7.s_2(new v7.s_2().a());
                    JSONObject json = new JSONObject();
                    json.put("IP", ip.address);

                    Pattern mediaTypePattern = v7.q_2.d;
                    v7.q_2 mediaType = v7.q_2.a_2.b("text/plain");
                    String content = json.toString();
                    v7.v body = v7.w_2.a_2.a(content, mediaType);
                    v7.u_2.a_2 requestBuilder = new v7.u_2.a_2();
                    requestBuilder.d(url);
                    requestBuilder.c("POST", body);
                    v7.n_2.a_2 headers = requestBuilder.c;
                    v7.n_2.b_2.a("Content-Type");
                    v7.n_2.b_2.b("text/plain", "Content-Type");
                    headers.a("Content-Type", "text/plain");
                    v7.u_2 request = requestBuilder.a();


                    try {
                        v7.x response = new z7.e_2(client, request, false).c();
                        if (response.m != null) {
                            if (response.l != null) {
                                JSONObject json2 = new JSONObject(response.l.u());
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
        public v7.w_2 getRequestBody() {
            return null;
        }

        @Override
        @SuppressLint("StaticFieldLeak")
        public void onSuccess() {

        }
    };

    public final void checkIp() {
        ApiTask task = new ApiTask(activity, 1, "https://checkip.justwatch.com/", null, ipCheckCallback);
        task.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        e.u_2.a_2 delegateState = e.i_2.a;
        int widgetState = o1_2.a;
        if (getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            androidx.activity.y_2.I = true;
        } else {
            androidx.activity.y_2.I = false;
        }
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (AlertUtils.isNetworkAvailable(activity)) {
            if (subscription != null) {
                if (!subscription.purchaseRequired && !subscription.subscriptionRequired && !subscription.lifetimeRequired) {
                    checkIp();
                } else {
                    if (!MyApplication.getInstance().getPreferences().isPurchased()) {
                        // Fire TV uses Amazon in-app purchasing, other devices Google Play Billing.
                        if (androidx.activity.y_2.I) {
                            PurchasingService.registerListener(activity, purchasingListener);
                            final HashSet<String> skus = new HashSet<>();
                            skus.add("PD-SUB-MONTHLY");
                            skus.add("PD-LT");
                            PurchasingService.getProductData(skus);
                            PurchasingService.getPurchaseUpdates(false);

                        } else {
                            Context context = getApplicationContext();
                            Alerts alerts = new Alerts();
                            q1.j_2 purchasesListener = new q1.j_2() {
                                @Override
                                public void a(com.android.billingclient.api.a_2 billingResult, List<Purchase> list) {
                                    if (list != null) {
                                        Log.e(logTag, "onPurchasesUpdated: " + list.size());
                                    }
                                }
                            };
                            if (context == null) {
                                throw new IllegalArgumentException("Please provide a valid Context.");
                            }
                            billingClient = new q1.c_2(alerts, context, purchasesListener);
                            billingClient.F(new q1.d() {

                                @Override
                                public void b() {

                                }

                                @Override
                                public void a(com.android.billingclient.api.a_2 billingResult) {
                                    Log.e(logTag, "onBillingSetupFinished: " + billingResult.a);
                                }
                            });


                        }

                    } else {

                        new ApiTask(activity, 2, subscription.verifyUrl, null, verifyCallback).execute();

                    }
                }
            }
        } else {
            Alerts.showMessage(activity, getResources().getString(NPFog.d(2092943425)));
        }
    }


    public VerifyCallback verifyCallback = new VerifyCallback();
    public final PurchasingListener purchasingListener = new PurchasingListener() {
        @Override
        public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse purchaseUpdatesResponse) {
            switch (purchaseUpdatesResponse.getRequestStatus()) {
                case SUCCESSFUL:
                    List<Receipt> receipts = purchaseUpdatesResponse.getReceipts();

                    for (final Receipt receipt : receipts) {

                        PurchaseInfo purchaseInfo = new PurchaseInfo();
                        purchaseInfo.receiptId = receipt.getReceiptId();
                        purchaseInfo.sku = receipt.getSku();
                        purchaseInfo.productType = String.valueOf(receipt.getProductType());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
                        purchaseInfo.purchaseDate = simpleDateFormat.format(receipt.getPurchaseDate().getTime());

                        o5.h_2 jsonMapper = new o5.h_2();
                        MyApplication.getInstance().getPreferences().setPurchaseData(jsonMapper.f(purchaseInfo));
                        if (AlertUtils.isExpired(purchaseInfo.purchaseDate)) {
                            MyApplication.getInstance().getPreferences().setPurchaseData("");
                            checkIp();
                        }

                    }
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
                    final Receipt receipt = purchaseResponse.getReceipt();

                    PurchaseInfo purchaseInfo = new PurchaseInfo();
                    purchaseInfo.receiptId = receipt.getReceiptId();
                    purchaseInfo.sku = receipt.getSku();
                    purchaseInfo.productType = String.valueOf(receipt.getProductType());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
                    purchaseInfo.purchaseDate = simpleDateFormat.format(receipt.getPurchaseDate().getTime());

                    o5.h_2 jsonMapper = new o5.h_2();
                    MyApplication.getInstance().getPreferences().setPurchaseData(jsonMapper.f(purchaseInfo));
                    if (AlertUtils.isExpired(purchaseInfo.purchaseDate)) {
                        MyApplication.getInstance().getPreferences().setPurchaseData("");
                        checkIp();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
