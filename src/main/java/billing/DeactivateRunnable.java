// Posted 1 s after PremiumDNSActivity.deactivateService: fetches the public IP for the pending premium server.
package billing;

import com.dorvobex.dns.safe.activity.PremiumDNSActivity;

public final class DeactivateRunnable implements Runnable {
    public final PremiumDNSActivity activity;

    public DeactivateRunnable(PremiumDNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PremiumDNSActivity.fetchPublicIp(activity);
    }
}
