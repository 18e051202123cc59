package base;

import android.view.View;

import com.dorvobex.dns.safe.activity.ActiveDNSActivity;

/**
 * Focus on ActiveDNSActivity's left menu makes the menu ready and expands it.
 */
public final class LeftMenuFocusListener implements View.OnFocusChangeListener {
    public final ActiveDNSActivity activity;

    public LeftMenuFocusListener(ActiveDNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.expandMenuDelayed(activity.leftMenu);
        }
    }
}
