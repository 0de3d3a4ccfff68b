/*
 * Streams an animation file over the shared OkHttp client into the cache folder and reports
 * progress, completion or failure to a listener. downloadGift derives the target name with
 * getFileNameFromFileUrl and enqueues the request. It writes the body into a private temp file and
 * renames it to the final name only once the body is fully read, so readers never see a
 * half-written file. Every listener call, including early failures, is posted to MAIN, so none
 * runs inside downloadGift itself.
 */
package com.netease.nim.uikit.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melverix.common.base.BaseApplication;
import com.melverix.common.http.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads gift and task animations into {@link #FILE_PATH}. A file is saved under its URL's last
 * path segment up to the first dot ("http://h/gift/rose.svga" -> FILE_PATH/rose), which is where
 * the callers look for it. Listener calls arrive on the main thread.
 */
public final class DownloadHelper {
    /**
     * Falls back to the JVM temp directory when no application instance exists yet.
     */
    public static final String FILE_PATH = (BaseApplication.getInstance() != null
            ? BaseApplication.getInstance().getCacheDir().getAbsolutePath()
            : System.getProperty("java.io.tmpdir")) + File.separator + "gift";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DownloadHelper() {
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void completed();

        void failed();
    }

    /** The last path segment of a URL (without query), e.g. "rose.svga"; null for an empty URL. */
    public static String getFileNameFromFileUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static void downloadGift(String url, DownloadListener listener) {
        String name = getFileNameFromFileUrl(url);
        if (TextUtils.isEmpty(name)) {
            MAIN.post(listener::failed);
            return;
        }
        // Only the text before the first dot is kept, so "rose.svga" is saved as "rose" and a name
        // without a dot is used whole.
        File target = new File(FILE_PATH, name.split("\\.")[0]);
        Request request;
        try {
            // OkHttp rejects a malformed URL here with IllegalArgumentException, which becomes a
            // failed callback.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            MAIN.post(listener::failed);
            return;
        }
        RetrofitManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(listener::failed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A temp file of its own, so two downloads of the same gift at once do not collide.
                File temp = new File(FILE_PATH, target.getName() + "." + System.nanoTime() + ".tmp");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    target.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long read = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            // The percentage is computed on longs before the cast: 24576 of 200000
                            // bytes gives 2457600 / 200000 = 12. With an unknown length
                            // (contentLength -1) it stays 0. A post happens only when the whole
                            // percentage changes, so there are at most about 101 progress posts.
                            int progress = total > 0 ? (int) (read * 100 / total) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                MAIN.post(() -> listener.onProgress(progress));
                            }
                        }
                    }
                    if (!temp.renameTo(target)) throw new IOException("cannot save " + target);
                    MAIN.post(listener::completed);
                } catch (IOException e) {
                    // Drops the partial temp file; a previous target file, if any, is left as it
                    // was.
                    temp.delete();
                    MAIN.post(listener::failed);
                }
            }
        });
    }
}
