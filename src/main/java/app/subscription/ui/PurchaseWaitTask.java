/*
 * A Runnable that redraws the fragment's list and closes its plan dialog.
 */
package app.subscription.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Refreshes the list adapter (if present) and dismisses the plan dialog.
 */
public final class PurchaseWaitTask implements Runnable {
    public final SubscriptionFragment fragment;

    public PurchaseWaitTask(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter adapter = this.fragment.adapter;
        // A null adapter only skips the refresh. planDialog is dismissed regardless, so it must
        // already exist when this runs.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.fragment.planDialog.dismiss();
    }
}
