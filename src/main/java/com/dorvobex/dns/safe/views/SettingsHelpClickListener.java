package com.dorvobex.dns.safe.views;

import android.view.View;

/**
 * Left menu row click: index 0 reports menu code 13 (settings), index 1 reports 17 (help).
 */
public final class SettingsHelpClickListener implements View.OnClickListener {
    public final LeftMenuView view;
    public final int index;

    public SettingsHelpClickListener(LeftMenuView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        int code = index == 0 ? 13 : 17;
        view.setCurrentSelected(code);
        view.getMenuItemClickListener().onMenuItemSelected(code);
    }
}
