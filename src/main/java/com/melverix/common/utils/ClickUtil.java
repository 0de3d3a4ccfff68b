/*
 * Debounces taps app-wide with one shared timestamp: canOperate compares time elapsed since boot
 * against the last allowed call.
 */
package com.melverix.common.utils;

import android.os.SystemClock;

/**
 * Debounce for taps: at most one operation per 500 ms.
 */
public final class ClickUtil {
    private static final long MIN_INTERVAL = 500L;
    /**
     * Starting at minus the interval makes the first call pass even just after boot, because now -
     * (-500) is at least 500.
     */
    private static long lastTime = -MIN_INTERVAL;

    private ClickUtil() {
    }

    /** True (and the time is recorded) when at least 500 ms passed since the last allowed operation. */
    public static synchronized boolean canOperate() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTime < MIN_INTERVAL) {
            return false;
        }
        lastTime = now;
        return true;
    }
}
