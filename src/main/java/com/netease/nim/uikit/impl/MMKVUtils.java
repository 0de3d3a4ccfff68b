/*
 * Stores typed settings under string keys in one private SharedPreferences file named
 * "mmkv_default" and reads them back with fixed defaults. Writes use apply, which updates the
 * in-memory values at once and saves them to disk in the background.
 */
package com.netease.nim.uikit.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.melverix.common.base.BaseApplication;

/**
 * The app's key-value settings. MMKV's native library cannot load here, so the same API is kept
 * over the application's SharedPreferences.
 */
public final class MMKVUtils {
    private static final MMKVUtils INSTANCE = new MMKVUtils();

    public static MMKVUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Looked up on every call, so nothing can be read or written before BaseApplication has an
        // instance.
        return BaseApplication.getInstance().getSharedPreferences("mmkv_default", Context.MODE_PRIVATE);
    }

    public void encode(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The overload is picked by the argument's static type, and a value must be read with the
     * matching decode method: an int stored here and read with decodeLong makes SharedPreferences
     * throw ClassCastException.
     */
    public void encode(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void encode(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void encode(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** The stored string, or null. */
    public String decodeString(String key) {
        return prefs().getString(key, null);
    }

    /**
     * A missing key reads as 0, the same as a stored 0.
     */
    public int decodeInt(String key) {
        return prefs().getInt(key, 0);
    }

    public long decodeLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public boolean decodeBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).apply();
    }
}
