// Stand-in for the Qiyu customer service SDK (com.qiyukf.unicorn.api.Unicorn): no support session is
// ever opened here, so logout only counts the sign-outs (tests read the count).
package com.qiyukf.unicorn.api;

import java.util.concurrent.atomic.AtomicInteger;

public final class Unicorn {
    private static final AtomicInteger LOGOUTS = new AtomicInteger();

    private Unicorn() {
    }

    public static void logout() {
        LOGOUTS.incrementAndGet();
    }

    public static int getLogoutCount() {
        return LOGOUTS.get();
    }
}
