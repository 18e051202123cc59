/*
 * Replaces BillingClient's static store with PaidStore, whose every call succeeds. It reports OK,
 * returns one SkuDetails per requested sku, answers a purchase with one unacknowledged Purchase
 * holding token-1, records acknowledged tokens and returns the owned list for purchase queries.
 * One test runs a subscription purchase on PremiumDNSActivity through storing, acknowledging and
 * subscribing the chosen server. The other queries purchases for restore, first with nothing owned
 * and then with one in-app item. Because the store is static, tearDown puts a default Store back
 * so that later test classes do not inherit it.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.dorvobex.dns.safe.app.AppState;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.ActiveDNSActivity;
import com.dorvobex.dns.safe.activity.PremiumDNSActivity;
import com.dorvobex.dns.safe.activity.PremiumDNSActivityTest;
import com.dorvobex.dns.safe.app.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.billing.PremiumRestoreListener;
import callbacks.PremiumPurchasesCallbackAdapter;
import model.PurchaseRecord;
import purchases.PurchaseCallback;

/**
 * The only place where the Play Billing stand-in answers OK (its package-private `store` seam): a
 * paying user on PremiumDNSActivity, and a user whose store works but who owns nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidPurchaseTest {
    static class PaidStore extends BillingClient.Store {
        /**
         * Holds the tokens passed to acknowledge, in call order; the purchase test expects token-1
         * exactly once.
         */
        final List<String> acknowledged = new ArrayList<>();
        /**
         * purchases() returns this list itself, so a test changes what the user owns by adding to
         * it between queries.
         */
        final List<Purchase> owned = new ArrayList<>();

        int responseCode() {
            return BillingClient.BillingResponseCode.OK;
        }

        List<SkuDetails> skuDetails(SkuDetailsParams params) {
            List<SkuDetails> list = new ArrayList<>();
            // Only productId is set, which is enough for getSku to return the requested id that
            // purchase() reads back below.
            for (String sku : params.skusList) list.add(json(() -> new SkuDetails(new JSONObject().put("productId", sku).toString())));
            return list;
        }

        List<Purchase> purchase(BillingFlowParams params) {
            List<Purchase> list = new ArrayList<>();
            // The bought product is the sku the flow asked for, so the stored record's productId
            // equals the id passed to startPurchaseFlow.
            list.add(bought(params.skuDetails.getSku()));
            return list;
        }

        void acknowledge(String purchaseToken) {
            acknowledged.add(purchaseToken);
        }

        List<Purchase> purchases(String productType) {
            return owned;
        }
    }

    interface Json<T> {
        T make() throws JSONException;
    }

    /**
     * Wraps the checked JSONException in an AssertionError, so JSON builders can run inside
     * lambdas and a building failure fails the test.
     */
    static <T> T json(Json<T> maker) {
        try {
            return maker.make();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every purchase carries token-1 with acknowledged false, so any acknowledgement the test sees
     * must come from the app's own acknowledge call.
     */
    static Purchase bought(String productId) {
        return json(() -> new Purchase(new JSONObject().put("orderId", "GPA.1").put("packageName", "com.dorvobex.dns.safe")
                .put("productId", productId).put("purchaseTime", 1700000000000L).put("purchaseState", 0)
                .put("purchaseToken", "token-1").put("acknowledged", false).toString(), "sig"));
    }

    PaidStore store = new PaidStore();
    PremiumDNSActivity activity;

    @Before
    public void setUp() throws Exception {
        server.Stubs.start();
        AppState.autoConnectPending = AppState.isConnected = false;
        // The store is installed before the activity is built, so any billing client the activity
        // creates talks to PaidStore.
        BillingClient.store = store;
        // Writes the remote config through PremiumDNSActivityTest's helper before the activity is
        // built.
        PremiumDNSActivityTest.storeConfig(true);
        activity = Robolectric.buildActivity(PremiumDNSActivity.class).get();
        // get() skips onCreate, so the context, the layout and unlockText are set by hand.
        activity.context = activity;
        activity.setContentView(R.layout.premium_dns_activity);
        activity.unlockText = activity.findViewById(R.id.txt_unlock_dns);
    }

    @After
    public void tearDown() {
        BillingClient.store = new BillingClient.Store();
    }

    @Test
    public void purchaseFromThePlansDialogIsStoredAcknowledgedAndSubscribes() throws Exception {
        // The user tapped a locked server (the gate keeps it) and got the plans dialog.
        activity.selectedServer = activity.remoteConfig.privateDnsServers.get(0);
        activity.selectedIndex = 0;
        activity.showPlansDialog();
        // Its buy button asks to confirm (NPFog layout); the confirm starts this flow:
        PremiumDNSActivity.startPurchaseFlow(activity, "com.dorvobex.dns.safe.subscriptions", "subs");
        // Billing answers are posted to the main looper, and idling it runs them, including the
        // acknowledge step.
        shadowOf(Looper.getMainLooper()).idle();

        PurchaseRecord stored = MyApplication.getPurchase();
        assertEquals("com.dorvobex.dns.safe.subscriptions", stored.productId);
        assertEquals("token-1", stored.purchaseToken);
        // The store received exactly one acknowledgement, for the purchase it returned.
        assertEquals(List.of("token-1"), store.acknowledged);
        assertFalse(activity.plansDialog.isShowing());
        assertEquals(View.GONE, activity.unlockText.getVisibility());
        // The acknowledge listener goes on to subscribe the chosen server.
        assertEquals(ActiveDNSActivity.class.getName(),
                PremiumDNSActivityTest.awaitStartedActivity(activity).getComponent().getClassName());
        assertTrue(MyApplication.getDnsConfig().subscribed);
    }

    @Test
    public void restoreFindsNothingOrTheOwnedPurchase() {
        activity.showPlansDialog();
        ((CheckBox) activity.plansDialog.findViewById(R.id.box_terms_checked)).setChecked(true);
        // Subscribing with the terms box checked starts the restore path, which throws while the
        // looper idles, so the two queries it would make are issued by hand below.
        activity.plansDialog.findViewById(R.id.btn_subscribe_now).performClick();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("the restore listener reads its plan name through NPFog");
        } catch (Resources.NotFoundException expected) {
        }
        // What PremiumRestoreListener then queries, per plan: subs and in-app.
        PremiumRestoreListener restore = new PremiumRestoreListener(activity, activity.billingClient);
        // With owned empty, the subs query answers OK with no purchases, so restore toasts that
        // nothing was found and stores nothing.
        activity.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                new PremiumPurchasesCallbackAdapter(4, restore));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No purchase found.", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getPurchase());

        // Adding to owned changes the store's next answer, so the in-app query now returns this
        // purchase for restore to save.
        store.owned.add(bought("com.dorvobex.dns.safe.premium"));
        activity.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                new PurchaseCallback(restore));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Successfully restored", ShadowToast.getTextOfLatestToast());
        assertEquals("com.dorvobex.dns.safe.premium", MyApplication.getPurchase().productId);
    }
}
