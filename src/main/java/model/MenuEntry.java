package model;

/**
 * Base type of the main menu rows.
 */
public class MenuEntry {
}
