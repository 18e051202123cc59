package com.dorvobex.dns.safe.views;

import android.view.View;

/**
 * Left menu row click: index 0 reports menu code 12 (family), index 1 reports 18 (logout).
 */
public final class FamilyLogoutClickListener implements View.OnClickListener {
    public final LeftMenuView view;
    public final int index;

    public FamilyLogoutClickListener(LeftMenuView view, int index) {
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
