/*
 * Keeps app state in three private SharedPreferences files: settings and DNS data, the login
 * result, and remembered credentials. The DNS list is stored as one JSON array string. Each add or
 * remove reads the whole list through getDnsList, changes that copy and writes it back with a
 * synchronous commit. Because addDns and removeDns are synchronized, two edits through the same
 * instance cannot interleave and lose one another's change.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import json.JsonMapper;

import model.DnsEntry;

import model.SavedCredentials;

/**
 * SharedPreferences store: the main file (settings, remote config, DNS list, selected DNS JSON
 * where "" means none, purchase), the login file and the remembered-credentials file, which
 * logout keeps. addDns appends; with replace set it replaces the entry of the same name.
 */
public class DnsRepository {
    public static final String KEY_REMOTECONFIG = "KEY_REMOTECONFIG";
    public static final String KEY_SUBSCRIBE_PURCHASE = "KEY_SUBSCRIBE_PURCHASE";
    public static final String KEY_LOGIN_DETAIL = "KEY_LOGIN_DETAIL";
    public static final String KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE";
    public static final String KEY_DNS_LIST = "KEY_DNS_LIST";
    public static final String KEY_DNS_CONFIG = "KEY_DNS_CONFIG";
    public static final String KEY_PREMIUM = "KEY_PREMIUM";

    /**
     * These editors are created once in the constructor and are public so callers can make their
     * own puts, which still need commit or apply. The methods here open a fresh edit() each time
     * instead.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    private final SharedPreferences loginPreferences;
    public SharedPreferences.Editor loginEditor;
    private final SharedPreferences credentialsPreferences;
    public SharedPreferences.Editor credentialsEditor;

    public DnsRepository(Context context) {
        preferences = context.getSharedPreferences("dns_prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
        loginPreferences = context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE);
        loginEditor = loginPreferences.edit();
        credentialsPreferences = context.getSharedPreferences("credentials_prefs", Context.MODE_PRIVATE);
        credentialsEditor = credentialsPreferences.edit();
    }

    /**
     * Returns a new mutable list on every call, and an absent or empty stored value gives an empty
     * list, so callers may add to or remove from the result freely.
     */
    public ArrayList<DnsEntry> getDnsList() {
        String json = preferences.getString(KEY_DNS_LIST, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList((DnsEntry[]) new JsonMapper().fromJson(DnsEntry[].class, json)));
    }

    public synchronized void addDns(DnsEntry entry, boolean replace) {
        ArrayList<DnsEntry> list = getDnsList();
        int i = 0;
        // The scan runs only when replace is set and stops at the first name match, so i == size
        // means no match. Example: with list [A, B], replacing B stops at i = 1 and overwrites
        // that slot, while C reaches i = 2 and is appended. Without replace, entries with the same
        // name are allowed.
        while (replace && i < list.size() && !entry.name.equals(list.get(i).name)) {
            i++;
        }
        if (replace && i < list.size()) {
            list.set(i, entry);
        } else {
            list.add(entry);
        }
        saveDnsList(list);
    }

    public synchronized void removeDns(DnsEntry entry) {
        ArrayList<DnsEntry> list = getDnsList();
        // Drops every entry with that name, not just the first one.
        list.removeIf(d -> entry.name.equals(d.name));
        saveDnsList(list);
    }

    private void saveDnsList(ArrayList<DnsEntry> list) {
        // commit writes synchronously, so a getDnsList call right after this sees the new list.
        preferences.edit().putString(KEY_DNS_LIST, new JsonMapper().toJson(list)).commit();
    }

    public void saveDnsConfig(String json) {
        preferences.edit().putString(KEY_DNS_CONFIG, json).commit();
    }

    public boolean isPremium() {
        return preferences.getBoolean(KEY_PREMIUM, false);
    }

    public void setPremium(boolean premium) {
        preferences.edit().putBoolean(KEY_PREMIUM, premium).commit();
    }

    public void setPurchaseData(String json) {
        preferences.edit().putString(KEY_SUBSCRIBE_PURCHASE, json).commit();
    }

    public String getLoginData() {
        return loginPreferences.getString(KEY_LOGIN_DETAIL, "");
    }

    public SavedCredentials getSavedCredentials() {
        SavedCredentials credentials = new SavedCredentials();
        // Missing keys read as "-1", so callers compare against that string rather than against
        // null.
        credentials.username = credentialsPreferences.getString("username", "-1");
        credentials.password = credentialsPreferences.getString("password", "-1");
        return credentials;
    }

    public boolean isTvMode() {
        return preferences.getBoolean(KEY_DEVICE_TYPE, false);
    }
}
