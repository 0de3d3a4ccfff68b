/*
 * Stores int flags through the shared MMKVUtils instance, using the key exactly as given.
 */
package com.melverix.common.utils;

import com.netease.nim.uikit.impl.MMKVUtils;

/**
 * Small app-wide flags, kept in the app's key-value store.
 */
public final class SPUtils {

    private SPUtils() {
    }

    public static void put(String key, int value) {
        MMKVUtils.getInstance().encode(key, value);
    }
}
