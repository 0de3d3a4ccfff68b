/*
 * Checks whether the WeChat app is installed by creating a WeChat API object for the app id held
 * in string resources; getWXAppId is the single source of that id.
 */
package com.melverix.common.utils;

import android.content.Context;

import com.melverix.common.R;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * App-level checks for third-party apps.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isWeChatAppInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, getWXAppId()).isWXAppInstalled();
    }

    /** The app's WeChat open-platform id, from the app settings (string wx_app_id). */
    public static String getWXAppId() {
        return Utils.getString(R.string.wx_app_id);
    }
}
