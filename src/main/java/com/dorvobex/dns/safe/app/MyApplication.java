/*
 * Application subclass that records itself in a static field and builds the one DnsRepository when
 * created. The static getters read a JSON string from the repository, either its preferences or
 * its login data, and parse it into a model object. They return null when nothing is stored. Every
 * static method reads instance, so it needs onCreate to have run first.
 */
package com.dorvobex.dns.safe.app;

import android.app.Application;

import data.DnsRepository;

import json.JsonMapper;

import model.AccountInfo;
import model.DnsConfig;
import model.PurchaseRecord;
import model.PurchaseSettings;

/**
 * Holds the single DnsRepository; the static getters re-read the stored JSON on every call.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs; the static getters dereference it without a check.
     */
    private static MyApplication instance;
    private DnsRepository repository;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        repository = new DnsRepository(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public DnsRepository getRepository() {
        return repository;
    }

    public static PurchaseSettings getPurchaseSettings() {
        // A missing key falls back to "", which read turns into null.
        return (PurchaseSettings) read(PurchaseSettings.class, instance.repository.preferences.getString(DnsRepository.KEY_REMOTECONFIG, ""));
    }

    public static DnsConfig getDnsConfig() {
        return (DnsConfig) read(DnsConfig.class, instance.repository.preferences.getString(DnsRepository.KEY_DNS_CONFIG, ""));
    }

    public static void saveDnsConfig(DnsConfig config) {
        // The config is serialized here, so the repository stores only the JSON string;
        // LogoutConfirmListener stores "" instead, after which getDnsConfig returns null.
        instance.repository.saveDnsConfig(new JsonMapper().toJson(config));
    }

    public static PurchaseRecord getPurchase() {
        return (PurchaseRecord) read(PurchaseRecord.class, instance.repository.preferences.getString(DnsRepository.KEY_SUBSCRIBE_PURCHASE, ""));
    }

    public static AccountInfo getLoginInfo() {
        // Login data comes from the repository's own getter rather than a preferences key read
        // here.
        return (AccountInfo) read(AccountInfo.class, instance.repository.getLoginData());
    }

    private static Object read(Class<?> type, String json) {
        // Null or empty input returns null without calling the mapper; otherwise each call parses
        // afresh, so callers get a new object every time.
        return json == null || json.isEmpty() ? null : new JsonMapper().fromJson(type, json);
    }
}
