/*
 * Writes sign-in and sign-out events to the debug log through KLog. Sign-out first clears the
 * session held by UserInfoManager and only then logs. Both methods are static and keep no state of
 * their own.
 */
package com.melverix.common.utils.log;

import android.app.Activity;

import login.UserInfoManager;

/**
 * Analytics hooks for sign-in and sign-out: the events are logged; sign-out also drops the stored
 * session.
 */
public final class OperationUtil {

    private OperationUtil() {
    }

    public static void updateLoginEvent(Activity activity, String type, String userId, String sex, String createdAt) {
        KLog.d("operation login type=" + type + " user=" + userId);
    }

    public static void updateLoginOut() {
        // The stored session goes with the logout, so the next start asks for a login again.
        UserInfoManager.getInstance().clear();
        KLog.d("operation logout");
    }
}
