/*
 * Click handler that dismisses the main activity's current dialog on any click; the clicked view
 * itself is ignored.
 */
package app.billing;

import android.view.View;

import com.dorvobex.dns.safe.activity.MainActivity;

public final class MainDismissListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
