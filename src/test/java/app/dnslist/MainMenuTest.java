/*
 * Builds a MainActivity without running its lifecycle, wraps four typed menu options in a
 * MainMenuAdapter and clicks each row through MainMenuClickListener by position. Robolectric's
 * shadow then reports which activity each click started. The first three rows must start their
 * screens in the order of the screens array, and the fourth, with an unrecognised type, must throw
 * IllegalStateException.
 */
package app.dnslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import com.dorvobex.dns.safe.activity.DNSStatusActivity;
import com.dorvobex.dns.safe.activity.MainActivity;
import com.dorvobex.dns.safe.activity.MainMenuHandler;
import com.dorvobex.dns.safe.activity.PremiumDNSActivity;
import com.dorvobex.dns.safe.activity.PublicDNSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import model.MenuEntry;
import model.MenuOption;

/** MainActivity's menu rows (SETTINGS, DNS, FAMILY) open their screens through MainMenuClickListener. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Only the type is set and every other MenuOption field keeps its default, so the rows differ
     * from one another by type alone.
     */
    static MenuOption option(String type) {
        MenuOption option = new MenuOption();
        option.type = type;
        return option;
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // Robolectric's get() returns the activity without calling onCreate, so the self field is
        // assigned here by hand.
        activity.self = activity;
        List<MenuEntry> items = new ArrayList<>(List.of(option("SETTINGS"), option("DNS"), option("FAMILY"), option("OTHER")));
        MainMenuAdapter adapter = new MainMenuAdapter(activity, items, "", new MainMenuHandler(activity));
        Class<?>[] screens = {DNSStatusActivity.class, PublicDNSActivity.class, PremiumDNSActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each assertion sees only
            // the activity that this one click started.
            new MainMenuClickListener(adapter, items.get(i), i).onClick(null);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertThrows(IllegalStateException.class, () -> new MainMenuClickListener(adapter, items.get(3), 3).onClick(null));
    }
}
