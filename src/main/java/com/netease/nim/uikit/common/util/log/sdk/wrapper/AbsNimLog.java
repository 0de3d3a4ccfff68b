/*
 * Forwards UIKit debug and info messages to the Android log under the caller's tag.
 */
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

/** UIKit log entry points, written to the Android log. */
public final class AbsNimLog {
    private AbsNimLog() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" rather than passing null to
        // Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
