/*
 * Shows short toasts from any thread by routing them through Utils.runOnUiThread; the one-argument
 * form uses the application instance.
 */
package com.melverix.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.melverix.common.base.BaseApplication;

/**
 * Short toasts, always shown on the main thread; empty messages are skipped.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(String msg) {
        showToast(BaseApplication.getInstance(), msg);
    }

    public static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        // The application context is used so that a toast waiting on the main thread holds no
        // activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Utils.runOnUiThread(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
    }
}
