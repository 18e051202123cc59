package com.dorvobex.dns.safe.views;

import android.view.View;

/**
 * Left menu row click: index 0 reports menu code 11 (public DNS), index 1 reports 15 (share).
 */
public final class PublicDnsShareClickListener implements View.OnClickListener {
    public final LeftMenuView view;
    public final int index;

    public PublicDnsShareClickListener(LeftMenuView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        int code = index == 0 ? 11 : 15;
        view.setCurrentSelected(code);
        view.getMenuItemClickListener().onMenuItemSelected(code);
    }
}
