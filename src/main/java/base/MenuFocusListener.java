/*
 * Focus listener that calls the activity's expandMenu with its leftMenu each time focus is gained;
 * losing focus triggers nothing here.
 */
package base;

import android.view.View;

import com.dorvobex.dns.safe.activity.DashboardTVActivity;

/**
 * Focus on DashboardTVActivity's left menu expands it.
 */
public final class MenuFocusListener implements View.OnFocusChangeListener {
    public final DashboardTVActivity activity;

    public MenuFocusListener(DashboardTVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.expandMenu(activity.leftMenu);
        }
    }
}
