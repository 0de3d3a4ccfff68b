// Stand-in for HokoBlur's builder (com.hoko.blur.processor.HokoBlurBuild): radius plus a Java box blur,
// run synchronously (blur) or on a worker thread with the result on the main thread (asyncBlur).
package com.hoko.blur.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hoko.blur.task.AsyncBlurTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HokoBlurBuild {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "HokoBlur");
        t.setDaemon(true);
        return t;
    });

    private int radius = 5;

    /**
     * The context is ignored in this stub, which only has the Java box blur, unlike HokoBlur,
     * which keeps it for its RenderScript scheme.
     */
    public HokoBlurBuild(Context context) {
    }

    public HokoBlurBuild radius(int radius) {
        this.radius = Math.max(0, radius);
        return this;
    }

    /** Returns a blurred copy of bitmap: a running-mean pass down the columns, then along the rows. */
    public Bitmap blur(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pixels, tmp, w, h, 1, w);
        boxPass(tmp, pixels, h, w, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Draws the view (on the calling thread) into a bitmap and blurs it. */
    public Bitmap blur(View view) {
        return blur(capture(view));
    }

    /**
     * Draws the view now, blurs on a worker thread and reports to callback on the main thread.
     * A view that has no size yet fails at once (onBlurFailed, also on the main thread).
     */
    public Future<?> asyncBlur(View view, AsyncBlurTask.Callback callback) {
        final Bitmap bitmap;
        try {
            bitmap = capture(view);
        } catch (RuntimeException e) {
            AsyncBlurTask.post(null, e, callback);
            return null;
        }
        return WORKER.submit(new AsyncBlurTask(this, bitmap, callback));
    }

    private static Bitmap capture(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new IllegalArgumentException("The view has no size to blur");
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Averages each line of src over [i - radius, i + radius] (clamped at the edges) into dst.
     * lines lines of length len; step moves along a line, lineStep to the next line.
     */
    private void boxPass(int[] src, int[] dst, int lines, int len, int lineStep, int step) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int c = src[base + clamp(k, len) * step];
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            int n = 2 * radius + 1;
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                int out = src[base + clamp(i - radius, len) * step];
                int in = src[base + clamp(i + radius + 1, len) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
