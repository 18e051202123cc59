/*
 * Runnable that, when run, dismisses the dialog held in the given main activity's dialog field.
 */
package app.billing;

import com.dorvobex.dns.safe.activity.MainActivity;

public final class DismissRunnable implements Runnable {

    public final MainActivity activity;

    public DismissRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.dialog.dismiss();
    }
}
