/*
 * Wraps one private shared-preferences file behind a lazily made singleton whose context is static
 * and set separately by init. getInstance works without init, but reads before it give the default
 * and writes need it.
 */
package com.appnext.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the scheduler keeps between runs, such as each task's "_lastupdate" time, saved in the
 * app's shared preferences. OperationService gives it the context when it is created.
 */
public final class SettingsStore {
    private static final String PREFS_NAME = "scheduler_settings";

    private static SettingsStore instance;
    private static Context appContext;

    private SettingsStore() {
    }

    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so the service passed here is
        // not held after it is destroyed.
        appContext = context.getApplicationContext();
    }

    /**
     * Before init nothing stored can be read, so this gives the default.
     */
    public long getLong(String key, long defaultValue) {
        if (appContext == null) {
            return defaultValue;
        }
        return prefs().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        // apply writes to disk in the background, but a getLong right after it already sees the
        // new value.
        prefs().edit().putLong(key, value).apply();
    }

    private SharedPreferences prefs() {
        // appContext must already be set by init, because only getLong checks it before coming
        // here.
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
