package base;

import android.animation.ValueAnimator;
import android.view.View;

import com.dorvobex.dns.safe.activity.ActiveDNSActivity;
import com.dorvobex.dns.safe.views.LeftMenuView;

/**
 * Expands ActiveDNSActivity's left menu from its measured width to the expanded width and shows
 * the labels (the counterpart of collapseMenuDelayed's collapse).
 */
public final class ExpandMenuRunnable implements Runnable {
    public final ActiveDNSActivity activity;
    public final LeftMenuView view;

    public ExpandMenuRunnable(ActiveDNSActivity activity, LeftMenuView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        LeftMenuView.AnimationHelper.startAccelerateAnimator(view,
                ValueAnimator.ofInt(activity.leftMenu.getMeasuredWidth(), activity.menuExpandedWidth));
        activity.leftMenu.setupMenuExpandedUI(View.VISIBLE);
    }
}
