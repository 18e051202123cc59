package model;

import android.graphics.drawable.Drawable;

/**
 * A main menu row; type is "SETTINGS", "DNS" or "FAMILY".
 */
public class MenuOption extends MenuEntry {
    public int id;
    public int iconRes;
    public Drawable icon;
    public String title;
    public String type;
}
