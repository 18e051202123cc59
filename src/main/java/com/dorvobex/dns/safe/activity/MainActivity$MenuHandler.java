package com.dorvobex.dns.safe.activity;

import app.dnslist.MainMenuAdapter;

/**
 * MainActivity's main menu listener; MainMenuClickListener opens the screens through this$0.
 */
public final class MainActivity$MenuHandler implements MainMenuAdapter.MainMenuListener {
    public final MainActivity this$0;

    public MainActivity$MenuHandler(MainActivity activity) {
        this$0 = activity;
    }
}
