package model;

/**
 * Remembered login; "-1" when none.
 */
public class SavedCredentials {
    public String username;
    public String password;
}
