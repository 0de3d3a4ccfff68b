// Stand-in for the NIM SDK internal com.netease.nimlib.util.TimeSync: the clocks the SDK stamps with.
package com.netease.nimlib.util;

import android.os.SystemClock;

public class TimeSync {

    /** Milliseconds since boot, unaffected by wall-clock changes. */
    public static long elapsedTimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    /** Wall-clock milliseconds. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
