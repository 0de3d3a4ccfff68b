// Stand-in for HokoBlur's AsyncBlurTask (com.hoko.blur.task): blurs a bitmap off the main thread and
// reports the result through Callback on the main thread.
package com.hoko.blur.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.hoko.blur.processor.HokoBlurBuild;

public class AsyncBlurTask implements Runnable {
    public interface Callback {
        void onBlurSuccess(Bitmap bitmap);

        void onBlurFailed(Throwable error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HokoBlurBuild builder;
    private final Bitmap bitmap;
    private final Callback callback;

    public AsyncBlurTask(HokoBlurBuild builder, Bitmap bitmap, Callback callback) {
        this.builder = builder;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            post(builder.blur(bitmap), null, callback);
        } catch (Throwable e) {
            post(null, e, callback);
        }
    }

    /** Reports a blurred bitmap, or error when result is null, on the main thread. */
    public static void post(Bitmap result, Throwable error, Callback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (result != null) {
                callback.onBlurSuccess(result);
            } else {
                callback.onBlurFailed(error);
            }
        });
    }
}
