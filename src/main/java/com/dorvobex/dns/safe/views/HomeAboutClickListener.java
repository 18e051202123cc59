package com.dorvobex.dns.safe.views;

import android.view.View;

/**
 * Left menu row click: index 0 reports menu code 16 (home), index 1 reports 14 (about).
 */
public final class HomeAboutClickListener implements View.OnClickListener {
    public final LeftMenuView view;
    public final int index;

    public HomeAboutClickListener(LeftMenuView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        int code = index == 0 ? 16 : 14;
        view.setCurrentSelected(code);
        view.getMenuItemClickListener().onMenuItemSelected(code);
    }
}
