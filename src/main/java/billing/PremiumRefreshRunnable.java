// Run on the UI thread after PremiumDNSActivity stores a purchase: closes the plans dialog, hides the unlock text, refreshes the list.
package billing;

import android.view.View;

import com.dorvobex.dns.safe.activity.PremiumDNSActivity;

public final class PremiumRefreshRunnable implements Runnable {
    public final PremiumDNSActivity activity;

    public PremiumRefreshRunnable(PremiumDNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.plansDialog != null) activity.plansDialog.dismiss();
        activity.unlockText.setVisibility(View.GONE);
        if (activity.serverAdapter != null) activity.serverAdapter.notifyDataSetChanged();
    }
}
