/*
 * Writes debug messages to the Android log under one fixed tag; String.valueOf turns a null
 * message into "null".
 */
package com.melverix.common.utils.log;

import android.util.Log;

/**
 * Debug log with one fixed tag.
 */
public final class KLog {
    public static final String TAG = "KLog";

    private KLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
