// Stand-in for the SVGA player library's parser (com.opensource.svgaplayer.SVGAParser): a renderer is not
// rebuilt, so "parsing" reads the file's bytes on a worker thread into an SVGAVideoEntity and reports
// onComplete on the main thread, or onError when the bytes cannot be read or are empty.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Called with the audio files of an entity; this stand-in has none, so it is never called. */
    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "SVGAParser");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Parses an animation shipped in the app's assets. */
    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        WORKER.execute(() -> {
            try {
                parse(context.getAssets().open(name), name, callback, true);
            } catch (IOException | RuntimeException e) {
                deliver(null, callback);
            }
        });
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, PlayCallback playCallback, String alias) {
        // playCallback and alias are ignored, and nothing is cached under cacheKey; the library
        // decodes the stream and caches the entity by that key.
        WORKER.execute(() -> parse(inputStream, cacheKey, callback, closeInputStream));
    }

    private static void parse(InputStream in, String cacheKey, ParseCompletion callback, boolean close) {
        SVGAVideoEntity entity = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            // Any non-empty bytes count as a successful parse without being checked; the library
            // reports onError for data it cannot decode.
            if (out.size() > 0) {
                entity = new SVGAVideoEntity(cacheKey, out.toByteArray());
            }
        } catch (IOException | RuntimeException ignored) {
            // reported as onError below
        } finally {
            if (close) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        deliver(entity, callback);
    }

    private static void deliver(SVGAVideoEntity entity, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }
}
