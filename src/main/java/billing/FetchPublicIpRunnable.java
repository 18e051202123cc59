// Posted 1 s after PremiumDNSActivity.deactivateService: fetches the public IP for the pending premium server.
package billing;

import com.dorvobex.dns.safe.activity.PremiumDNSActivity;

public final class FetchPublicIpRunnable implements Runnable {
    public final PremiumDNSActivity activity;

    public FetchPublicIpRunnable(PremiumDNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PremiumDNSActivity.fetchPublicIp(activity);
    }
}
