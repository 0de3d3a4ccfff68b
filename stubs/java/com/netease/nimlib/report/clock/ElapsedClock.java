// Stand-in for the NIM SDK internal com.netease.nimlib.report.clock.ElapsedClock: time since boot.
package com.netease.nimlib.report.clock;

import android.os.SystemClock;

public class ElapsedClock {

    /** Elapsed realtime in milliseconds, or in nanoseconds when millis is false. */
    public static long now(boolean millis) {
        return millis ? SystemClock.elapsedRealtime() : SystemClock.elapsedRealtimeNanos();
    }
}
