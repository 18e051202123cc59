/*
 * Opens an activity chosen by the tapped menu option's type string, started from the handler's
 * activity. SETTINGS opens the DNS status screen, DNS opens the public DNS screen, and FAMILY
 * opens the premium DNS screen. When the adapter has no listener, a tap does nothing.
 */
package app.dnslist;

import android.content.Intent;
import android.view.View;

import com.dorvobex.dns.safe.activity.DNSStatusActivity;
import com.dorvobex.dns.safe.activity.MainMenuHandler;
import com.dorvobex.dns.safe.activity.PremiumDNSActivity;
import com.dorvobex.dns.safe.activity.PublicDNSActivity;

import model.MenuEntry;
import model.MenuOption;

/**
 * Item click listener.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final MainMenuAdapter adapter;
    public final MenuEntry item;

    public MainMenuClickListener(MainMenuAdapter adapter, MenuEntry item, int position) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Read when the tap happens rather than at construction, so it reflects the adapter's
        // current listener.
        MainMenuAdapter.MainMenuListener listener = adapter.listener;
        if (listener != null) {
            // Assumes the listener is always a MainMenuHandler; any other implementation
            // fails with ClassCastException.
            MainMenuHandler handler = (MainMenuHandler) listener;
            // The entry must be a MenuOption, or this cast throws ClassCastException.
            MenuOption option = (MenuOption) item;
            // open the screen that matches the item's type
            switch (option.type) {
                case "SETTINGS": {
                    Intent intent = new Intent(handler.activity.self, DNSStatusActivity.class);
                    handler.activity.startActivity(intent);
                    break;
                }
                case "DNS": {
                    Intent intent = new Intent(handler.activity.self, PublicDNSActivity.class);
                    handler.activity.startActivity(intent);
                    break;
                }
                case "FAMILY": {
                    Intent intent = new Intent(handler.activity.self, PremiumDNSActivity.class);
                    handler.activity.startActivity(intent);
                    break;
                }
                // Any other type string throws IllegalStateException. The message quotes the
                // option's id, not the type that failed to match.
                default:
                    throw new IllegalStateException("Unexpected value: " + option.id);
            }
        }
    }
}
