/*
 * Runs the app from SplashActivity as a chain. Each activity is built from the intent the previous
 * one started, set up, given time for posted work and delayed routes, then printed as a view tree
 * and drawn to a PNG. Native graphics and the fixed screen qualifiers give the views a real size
 * to draw at. Because the looper is paused, posted work runs only when settle idles the main
 * looper. The chain ends when nothing new is started, after ten screens, or at the first
 * throwable, which is printed together with the screen as it stood.
 */
package com.dorvobex.dns.safe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvobex.dns.safe.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The start: Robolectric is the app's host. It starts the stand-in servers, launches SplashActivity,
 * runs the main looper so the app routes itself, follows each activity the app starts, prints each
 * screen's view tree and saves a PNG of it under target/screens/. Where a screen throws, it prints
 * the exception and stops. Not run by the plain test command: {@code mvn -q test -Dtest=AppLauncher}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        server.Stubs.start();
        Intent next = new Intent(Intent.ACTION_MAIN).setClassName("com.dorvobex.dns.safe", SplashActivity.class.getName());
        // The ten-screen cap keeps two activities that start each other from looping forever.
        for (int screen = 0; next != null && screen < 10; screen++) {
            // The next class is taken from the intent's component, so only explicit intents can be
            // followed, and setClassName above makes the first one explicit.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
            Activity activity = controller.get();
            try {
                // setup() runs the lifecycle through to resume and a visible window, and failures
                // both there and in settle are caught below.
                controller.setup();
                settle();
            } catch (Throwable e) {
                System.out.println("== " + type.getSimpleName() + " stopped:");
                e.printStackTrace(System.out);
                // The screen is shown even after a failure, so the output records what was laid
                // out before the activity stopped.
                show(activity, screen);
                return;
            }
            show(activity, screen);
            // This is null when the activity started nothing, and a null intent ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Lets the app's requests finish and their callbacks and delayed routes run. */
    private static void settle() throws Exception {
        // Runs 30 rounds of 200 ms of looper time plus 100 ms of real sleep, which is 6000 ms of
        // simulated clock in all, with real time for work on other threads to post back.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
        dump(root, 0, activity.getResources(), out);
        System.out.println(out);
        // A root that was never measured has zero size, and createBitmap rejects a zero dimension,
        // so in that case only the tree is printed.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screen index comes first so files sort in launch order, for example
        // 0-SplashActivity.png.
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void dump(View view, int depth, Resources res, StringBuilder out) {
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        // An id with no resource entry is printed in hex instead of aborting the dump.
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(res.getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #0x").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
        // Only views that are not visible get a tag, which keeps the printed tree short.
        if (view.getVisibility() != View.VISIBLE) out.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1, res, out);
            }
        }
    }
}
