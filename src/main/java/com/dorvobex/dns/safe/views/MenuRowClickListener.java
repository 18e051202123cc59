package com.dorvobex.dns.safe.views;

import android.view.View;

/**
 * Left menu row click: marks the row's menu code as selected and reports it to the listener.
 */
public final class MenuRowClickListener implements View.OnClickListener {
    public final LeftMenuView view;
    public final int code;

    public MenuRowClickListener(LeftMenuView view, int code) {
        this.view = view;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        view.setCurrentSelected(code);
        view.getMenuItemClickListener().onMenuItemSelected(code);
    }
}
