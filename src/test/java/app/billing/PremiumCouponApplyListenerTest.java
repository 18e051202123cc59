/*
 * Robolectric tests of the OK button in the coupon dialog. Setup starts server.Stubs and builds a
 * PremiumDNSActivity without running onCreate. It then assigns by hand the fields the listener
 * reads: the context, the unlock text and remote settings carrying a redeem URL. Finally it shows
 * a real dialog wired to PremiumCouponApplyListener. Each test types a code, clicks OK and checks
 * the toast, the stored premium flag and the unlock text's visibility.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.PremiumDNSActivity;
import com.dorvobex.dns.safe.app.MyApplication;

import model.PurchaseSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The PremiumDNS plan dialog's coupon dialog (dialog_coupon + PremiumCouponApplyListener) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PremiumCouponApplyListenerTest {
    PremiumDNSActivity activity;
    Dialog dialog;
    EditText coupon;
    Button ok;

    @Before
    public void openCouponDialog() throws Exception {
        server.Stubs.start();
        // Only get() is called, so onCreate never runs and the fields the listener needs are set
        // directly below.
        activity = Robolectric.buildActivity(PremiumDNSActivity.class).get();
        activity.setContentView(R.layout.premium_dns_activity);
        activity.context = activity;
        activity.unlockText = activity.findViewById(R.id.txt_unlock_dns);
        activity.remoteConfig = new PurchaseSettings();
        activity.remoteConfig.couponRedeemApi = "https://cdn.example/api/coupon";
        dialog = new Dialog(activity, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_coupon);
        coupon = dialog.findViewById(R.id.edt_coupon_code);
        ok = dialog.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new PremiumCouponApplyListener(activity, coupon, dialog));
        dialog.show();
    }

    void redeem(String code) throws InterruptedException {
        coupon.setText(code);
        ok.performClick();
        // Waits up to 400 × 25 ms = 10 s for a toast, idling the main looper on each pass so the
        // request's UI-thread callbacks can run.
        for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Accepted and refused codes alike are expected to leave the dialog dismissed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void knownCouponUnlocksPremium() throws Exception {
        // The code is padded with spaces, and the test expects it to be accepted as the known code
        // anyway.
        redeem(" SAFE-2024 ");
        assertEquals("Coupon applied", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.getInstance().getRepository().isPremium());
        assertEquals(View.GONE, activity.unlockText.getVisibility());
    }

    @Test
    public void unknownCouponIsRefused() throws Exception {
        redeem("NO-SUCH");
        assertEquals("Coupon code invalid", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getInstance().getRepository().isPremium());
        assertEquals(View.VISIBLE, activity.unlockText.getVisibility());
    }

    @Test
    public void emptyCodeSendsNothing() {
        ok.performClick();
        assertEquals("Enter Coupon Code", coupon.getError().toString());
        coupon.setText("   ");
        // Pins current behaviour: a code of only spaces makes the click throw
        // Resources.NotFoundException. The dialog then stays open and no toast appears.
        assertThrows(Resources.NotFoundException.class, ok::performClick);
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
