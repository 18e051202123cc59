/*
 * A Runnable that calls SubscriptionFragment.fetchPublicIp for the stored fragment, so the fetch
 * can be handed to anything that takes a Runnable.
 */
package app.subscription.ui;

/**
 * Fetches the public IP for the fragment.
 */
public final class FetchPublicIpTask implements Runnable {
    public final SubscriptionFragment fragment;

    public FetchPublicIpTask(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SubscriptionFragment.fetchPublicIp(this.fragment);
    }
}
