package com.dorvobex.dns.safe.views;

import android.view.View;

/**
 * Left menu row click: index 0 reports menu code 12 (premium), index 1 reports 18 (logout).
 */
public final class PremiumLogoutClickListener implements View.OnClickListener {
    public final LeftMenuView view;
    public final int index;

    public PremiumLogoutClickListener(LeftMenuView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        int code = index == 0 ? 12 : 18;
        view.setCurrentSelected(code);
        view.getMenuItemClickListener().onMenuItemSelected(code);
    }
}
