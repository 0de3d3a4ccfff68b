// Stand-in for the NIM SDK internal com.netease.nimlib.log.sdk.wrapper.Logger: writes to android.util.Log.
package com.netease.nimlib.log.sdk.wrapper;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
