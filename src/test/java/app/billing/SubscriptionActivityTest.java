/*
 * Robolectric tests of the checks that SubscriptionActivity.onCreate starts in the background.
 * Each test stores a PurchaseSettings JSON as the remote config and creates the activity. It then
 * drains the AsyncTask serial executor until onCreate's request and the request its callback
 * chains have both finished and posted their results. The free-mode tests register the selected
 * DNS from a given public IP and check whether onCreate keeps or drops that subscription. The
 * purchased-mode test expects a stored premium flag to survive only while the coupon check
 * endpoint verifies this device. Helpers call the endpoints directly to set up or inspect
 * server-side state.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.dorvobex.dns.safe.app.MyApplication;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import data.DnsRepository;
import json.JsonMapper;
import model.DnsConfig;
import model.PurchaseSettings;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import ui.AlertUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The base screen's onCreate housekeeping (IP check + unsubscribe, coupon re-verify) against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    DnsRepository repository;

    @Before
    public void setUp() throws Exception {
        server.Stubs.start();
        repository = MyApplication.getInstance().getRepository();
    }

    /** Stores the remote settings, then runs SubscriptionActivity.onCreate and the requests it chains. */
    SubscriptionActivity create(PurchaseSettings settings) throws Exception {
        // Uses the repository's shared public editor, and commit makes the settings readable
        // before onCreate runs.
        repository.editor.putString(DnsRepository.KEY_REMOTECONFIG, new JsonMapper().toJson(settings)).commit();
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).create().get();
        // Each pass queues an empty FutureTask behind whatever is already on SERIAL_EXECUTOR and
        // waits for it, so all earlier tasks are done. Idling the looper then runs their
        // onPostExecute, which may queue the next request. Two passes cover one chained request,
        // with each wait capped at 20 s.
        for (int i = 0; i < 2; i++) {
            FutureTask<Void> queued = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(queued);
            queued.get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static String call(String url, RequestBody body) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Posts a JSON body naming the loopback IP to the given premium path and returns the Status
     * field of the reply.
     */
    static String premium(String path) throws Exception {
        String body = call("http://127.0.0.2:8000/" + path, RequestBody.create("{\"IP\":\"127.0.0.1\"}", MediaType.get("text/plain")));
        return new JSONObject(body).getString("Status");
    }

    /**
     * Saves a subscribed DNS selection whose publicIp records the IP it was registered from.
     */
    static void selectServer(String registeredIp) {
        DnsConfig dns = new DnsConfig();
        dns.name = "Family Shield";
        dns.primary = "127.0.0.2";
        dns.publicIp = registeredIp;
        dns.subscribed = true;
        MyApplication.saveDnsConfig(dns);
    }

    @Test
    public void freeModeUnregistersAChangedIpAndUnsubscribesIt() throws Exception {
        // The registered IP differs from the one requests come from, so onCreate is expected to
        // clear the subscribed flag and remove the subscription on the server.
        selectServer("203.0.113.7");
        assertEquals("Successfully", premium("subscribe"));
        create(new PurchaseSettings());
        assertFalse(MyApplication.getDnsConfig().subscribed);
        assertEquals("Not subscribed", premium("unsubscribe"));
    }

    @Test
    public void freeModeKeepsAnUnchangedIpRegistered() throws Exception {
        // The registered IP matches the requesting IP, so the subscription stays and a later
        // unsubscribe still succeeds.
        selectServer("127.0.0.1");
        premium("subscribe");
        create(new PurchaseSettings());
        assertTrue(MyApplication.getDnsConfig().subscribed);
        assertEquals("Successfully", premium("unsubscribe"));
    }

    @Test
    public void purchasedModeKeepsPremiumOnlyWhileTheServerVerifiesIt() throws Exception {
        // With this device model and no redemption on record, the coupon check is expected to
        // clear the premium flag that was set just before.
        ShadowBuild.setModel("t1-unredeemed-xyz");
        PurchaseSettings paid = new PurchaseSettings();
        paid.couponCodeEnabled = true;
        paid.couponCheckApi = "https://cdn.example/api/coupon";
        repository.setPremium(true);
        create(paid);
        assertFalse(repository.isPremium());

        // Redeems the code for this device's fingerprint straight at the endpoint, so the second
        // create finds a redemption to verify.
        call(paid.couponCheckApi, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "reedem")
                .addFormDataPart("coupen_code", "SAFE-2024").addFormDataPart("mac_id", AlertUtils.getDeviceFingerprint()).build());
        repository.setPremium(true);
        // verifyCallback.verified exposes the check's outcome, and the premium flag is expected to
        // remain true.
        assertTrue(create(paid).verifyCallback.verified);
        assertTrue(repository.isPremium());
    }
}
