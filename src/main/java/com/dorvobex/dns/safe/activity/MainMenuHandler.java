package com.dorvobex.dns.safe.activity;

import app.dnslist.MainMenuAdapter;

/**
 * MainActivity's main menu listener; MainMenuClickListener opens the screens through its activity.
 */
public final class MainMenuHandler implements MainMenuAdapter.MainMenuListener {
    public final MainActivity activity;

    public MainMenuHandler(MainActivity activity) {
        this.activity = activity;
    }
}
