package com.dalmevex.subscribe.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具
 */
public class PreferenceTool {

    /** 所有页面共用的偏好文件名 */
    private static final String PREFERENCE_NAME = "subscribe_preference";

    private SharedPreferences preferences;

    /**
     * Any context will do (an activity, an adapter's context or the application); the file is
     * opened through the application context, so the tool holds no activity.
     */
    public PreferenceTool(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        preferences = appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never written.
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Returns -1 when the key was never written: AdShowActivity reads a negative adEventType as
     * "no event" and StockDetailActivity reads -1 as "no font size chosen".
     */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * Returns 0 when the key was never written.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    /**
     * Returns false when the key was never written.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Writes are committed synchronously: MySettingActivity kills the process right after a write,
     * so an asynchronous apply could be lost.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
