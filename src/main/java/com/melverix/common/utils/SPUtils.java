package com.melverix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melverix.common.base.BaseApplication;

/**
 * Small app-wide flags kept in SharedPreferences.
 */
public final class SPUtils {
    public static final String FILE_NAME = "app_sp";

    private SPUtils() {
    }

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
