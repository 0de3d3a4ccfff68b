/*
 * Collects helpers that rely on BaseApplication's instance or a main-thread Handler: resource
 * lookups, the channel from manifest meta-data, main-thread scheduling, logging under one tag, and
 * copying a content URI into the cache to get a plain file path.
 */
package com.melverix.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.melverix.common.base.BaseApplication;

import app.account.DisplayUtils;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assorted helpers bound to the application context and the main thread.
 */
public final class Utils {
    public static final String DEFAULT_CHANNEL = "official";
    /**
     * The handler is bound to the main looper, so posted runnables always run on the main thread,
     * whichever thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    public static int dp2px(Context context, int dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    /** The distribution channel from the manifest meta-data "CHANNEL", or "official". */
    public static String getChannel() {
        try {
            Context context = BaseApplication.getInstance();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // The value is read as an Object and turned into a string, so a numeric meta-data
            // value such as 3 also works. A blank value falls back to DEFAULT_CHANNEL.
            Object channel = meta == null ? null : meta.get("CHANNEL");
            if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                return channel.toString();
            }
        } catch (Exception e) {
            // Any lookup failure is logged and then treated like a missing entry.
            logE("getChannel: " + e);
        }
        return DEFAULT_CHANNEL;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getInstance(), colorRes);
    }

    public static String getString(int stringRes) {
        return BaseApplication.getInstance().getString(stringRes);
    }

    /** The trimmed text of the field ("" when empty). */
    public static String getText(EditText editText) {
        return editText == null || editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    public static void logE(String msg) {
        // String.valueOf logs a null message as "null".
        Log.e("Utils", String.valueOf(msg));
    }

    public static void removeViewFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Runs at once on the main thread, otherwise posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        // Running inline when already on the main thread keeps the call order there; only calls
        // from other threads are posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // This always posts, even on the main thread, so the runnable never runs before this
        // method returns.
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** A file path for a picked picture: its own for a file, else a copy in the cache under the name; null when unreadable. */
    public static String localPath(Context context, Uri uri, String name) {
        // A file URI already has a real path, so nothing is copied.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // The copy goes into the cache directory under name and replaces any earlier file with
        // that name.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getPath();
        } catch (Exception e) {
            // Any failure, including a URI the resolver cannot open, yields null.
            return null;
        }
    }
}
