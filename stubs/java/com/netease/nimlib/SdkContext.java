// Stand-in for the NIM SDK internal com.netease.nimlib.SdkContext: holds the application context.
package com.netease.nimlib;

import android.content.Context;

public class SdkContext {
    private static Context context;

    public static void init(Context context) {
        SdkContext.context = context == null ? null : context.getApplicationContext();
    }

    /** The context given to init, or null before it. */
    public static Context getContext() {
        return context;
    }
}
