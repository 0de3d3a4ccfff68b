// Stand-in for the NIM SDK internal com.netease.nimlib.util.NetworkUtil2: the active network's kind.
package com.netease.nimlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil2 {
    public static final int NETWORK_NONE = 0, NETWORK_WIFI = 1, NETWORK_MOBILE = 2, NETWORK_OTHER = 3;

    /** NETWORK_NONE without a context, a connected network or the permission to look. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NETWORK_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return NETWORK_MOBILE;
                default:
                    return NETWORK_OTHER;
            }
        } catch (Throwable th) {
            return NETWORK_NONE;
        }
    }
}
