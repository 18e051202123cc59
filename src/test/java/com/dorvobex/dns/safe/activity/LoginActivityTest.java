/*
 * Builds LoginActivity with its login layout and the views that login reads, then calls onResume
 * to fetch the server list from server.Stubs and waits until two servers arrive. attemptLogin
 * tries servers by serverIndex. A 401 moves on to the next server, and a 401 on the last server
 * resets the index to 0 and toasts the login error. Any other error toasts its own message. await
 * alternates short sleeps with idling the main looper so that answers from other threads are
 * delivered.
 */
package com.dorvobex.dns.safe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** LoginActivity's server list and login callbacks against the stand-in (onCreate stops at setTransparentBars). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    LoginActivity activity;

    /**
     * Waits up to 400 rounds of 25 ms, about ten seconds, then asserts the condition so that a
     * timeout fails the test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void loadServers() throws Exception {
        server.Stubs.start();
        activity = Robolectric.buildActivity(LoginActivity.class).get();
        activity.setContentView(R.layout.login_activity);
        activity.thisActivity = activity;
        activity.usernameEdit = activity.findViewById(R.id.edt_username);
        activity.passwordEdit = activity.findViewById(R.id.edt_password);
        activity.progressBar = activity.findViewById(R.id.progressBar);
        // onResume starts the server-list request, and the list fills in asynchronously, which is
        // why the next step waits.
        activity.onResume();
        await(() -> activity.servers.size() == 2);
        assertEquals("https://cdn.example/xtream2", activity.servers.get(1).url);
    }

    void login(String user, String password) {
        activity.usernameEdit.setText(user);
        activity.passwordEdit.setText(password);
        LoginActivity.attemptLogin(activity);
    }

    @Test
    public void knownUserReachesTheSuccessStepWhichStopsAtItsNPFogToast() {
        login("demo", "demo1234");
        // await(() -> false) keeps idling until something throws, and the success step is expected
        // to end it with NotFoundException.
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class, () -> await(() -> false));
        assertTrue(stop.getMessage().contains(Integer.toHexString(2092943449)));
        assertEquals(1, activity.accountInfo.userInfo.auth);
        assertEquals("demo", activity.accountInfo.userInfo.username);
        assertEquals("1893456000", activity.accountInfo.userInfo.expDate);
        assertEquals("https://config.example/xtream1/player_api.php", activity.accountInfo.serverUrl);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The success step stops before saving anything, so no toast appears and no login info is
        // stored.
        assertNull(MyApplication.getLoginInfo());
    }

    @Test
    public void wrongPasswordTriesEveryServerThenShowsTheLoginError() throws Exception {
        String error = activity.getString(R.string.str_login_error);
        login("demo", "wrong");
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // The wrong password was tried on every server: serverUrl ends at the second server and
        // serverIndex is back at 0.
        assertEquals("https://cdn.example/xtream2/player_api.php", activity.serverUrl);
        assertEquals(0, activity.serverIndex);
        assertEquals(0, activity.accountInfo.userInfo.auth);
        assertNull(MyApplication.getLoginInfo());
    }

    @Test
    public void errorsMoveOnAt401AndToastOtherwise() throws Exception {
        activity.usernameEdit.setText("demo");
        activity.passwordEdit.setText("wrong");
        // A 401 from server 0 advances to index 1 and retries there; that retry also fails and
        // ends in the login error awaited below.
        activity.loginCallback.onError("Unauthorized", 401);
        assertEquals(1, activity.serverIndex);
        assertEquals("https://cdn.example/xtream2/player_api.php", activity.serverUrl);
        await(() -> activity.getString(R.string.str_login_error).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        activity.serverIndex = 1; // a 401 from the last server ends the round
        activity.loginCallback.onError("Unauthorized", 401);
        assertEquals(0, activity.serverIndex);
        assertEquals(activity.getString(R.string.str_login_error), ShadowToast.getTextOfLatestToast());
        activity.loginCallback.onError("Server down", 500);
        assertEquals("Server down", ShadowToast.getTextOfLatestToast());
        // With an empty server list attemptLogin has nothing to try, so it toasts the generic
        // failure.
        activity.servers.clear();
        LoginActivity.attemptLogin(activity);
        assertEquals(activity.getString(R.string.str_something_went_wrong), ShadowToast.getTextOfLatestToast());
    }
}
