package com.melverix.common.utils.log;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.melverix.common.base.BaseApplication;

import login.UserInfoManager;

/**
 * Analytics hooks for sign-in and sign-out. The events are recorded in the "operation" preferences
 * (last login type, user, sex, registration time and time stamps) and logged; sign-out also drops
 * the stored session.
 */
public final class OperationUtil {
    public static final String FILE_NAME = "operation";

    private OperationUtil() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void updateLoginEvent(Activity activity, String type, String userId, String sex, String createdAt) {
        Context context = activity != null ? activity : BaseApplication.getInstance();
        SharedPreferences sp = sp(context);
        sp.edit().putString("login_type", type)
                .putString("user_id", userId)
                .putString("sex", sex)
                .putString("created_at", createdAt)
                .putLong("login_time", System.currentTimeMillis())
                .putInt("login_count", sp.getInt("login_count", 0) + 1)
                .apply();
        KLog.d("operation login type=" + type + " user=" + userId);
    }

    public static void updateLoginOut() {
        sp(BaseApplication.getInstance()).edit()
                .remove("user_id")
                .putLong("logout_time", System.currentTimeMillis())
                .apply();
        // The stored session goes with the logout, so the next start asks for a login again.
        UserInfoManager.getInstance().clear();
        KLog.d("operation logout");
    }
}
