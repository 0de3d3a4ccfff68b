// Stand-in for the Qiyu customer service SDK (com.qiyukf.unicorn.api.Unicorn): no support session is
// ever opened here, so logging out has nothing to end.
package com.qiyukf.unicorn.api;

public final class Unicorn {

    private Unicorn() {
    }

    public static void logout() {
    }
}
