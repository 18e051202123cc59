/*
 * Click handler that dismisses whatever dialog the public DNS activity currently holds in its
 * dialog field, ignoring the clicked view.
 */
package app.billing;

import android.view.View;

import com.dorvobex.dns.safe.activity.PublicDNSActivity;

public final class PublicDnsDismissListener implements View.OnClickListener {

    public final PublicDNSActivity activity;

    public PublicDnsDismissListener(PublicDNSActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
