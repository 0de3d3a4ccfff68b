/*
 * Sends one file per call as a multipart form through the app's shared OkHttp client, wrapping the
 * file body so every written chunk reports progress. The request runs asynchronously: OkHttp calls
 * back on a background thread, and every listener call is posted to the main handler. onStart
 * therefore always comes first, and one of onError or onSuccess ends the sequence. parsePath turns
 * the reply body into the remote path, and a missing or empty-looking path counts as an error.
 */
package com.melverix.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melverix.common.http.RetrofitManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a file to the app's backend ("upload" on the API host) as a multipart POST with the
 * fields type, dir, bucket and file. The reply is the usual {code, message, data}; data is the
 * stored file's remote path. Listener calls arrive on the main thread.
 */
public final class UploadHelper {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UploadHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface OnUploadListener {
        void onStart();

        void onLoading(long current, long total);

        void onSuccess(String path);

        void onError();
    }

    private UploadHelper() {
    }

    /** The shared uploader (the context is not needed after the app started). */
    public static UploadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadHelper.class) {
                if (instance == null) instance = new UploadHelper();
            }
        }
        return instance;
    }

    /**
     * @param type   kind of upload (2 = image)
     * @param dir    remote directory, e.g. "user/avatar/"
     * @param bucket storage bucket, e.g. "images"
     */
    public void doUpload(int type, String dir, String bucket, File file, OnUploadListener listener) {
        // This is posted before the file check, so even a missing file produces onStart followed
        // by onError.
        main.post(listener::onStart);
        if (file == null || !file.isFile()) {
            main.post(listener::onError);
            return;
        }
        // The progress callback runs on OkHttp's writing thread and is posted to the main thread,
        // so many onLoading calls can queue up for a large file.
        RequestBody fileBody = new ProgressBody(RequestBody.create(MediaType.parse("application/octet-stream"), file),
                (current, total) -> main.post(() -> listener.onLoading(current, total)));
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("dir", dir == null ? "" : dir)
                .addFormDataPart("bucket", bucket == null ? "" : bucket)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // The URL is the API host plus "/upload", with the host read anew on every call.
        Request request = new Request.Builder().url(RetrofitManager.getHost() + "/upload").post(body).build();
        RetrofitManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.logE("upload failed: " + e);
                main.post(listener::onError);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String path = null;
                try {
                    // A non-2xx status or a missing body leaves path null, which becomes onError
                    // below.
                    if (response.isSuccessful() && response.body() != null) {
                        path = parsePath(response.body().string());
                    }
                } catch (Exception e) {
                    Utils.logE("upload reply: " + e);
                } finally {
                    // Closing in finally releases the response whether parsing worked or threw.
                    response.close();
                }
                // The lambda needs an effectively final copy of path.
                String result = path;
                main.post(() -> {
                    // StringUtils.isEmpty also rejects a blank data value or the literal "null".
                    if (StringUtils.isEmpty(result)) listener.onError();
                    else listener.onSuccess(result);
                });
            }
        });
    }

    /** data of a code-0 reply: the path itself, or its "path"/"url" member. */
    private static String parsePath(String json) {
        JsonObject reply = new JsonParser().parse(json).getAsJsonObject();
        // A missing code, any non-zero code or a missing data member gives null. For example,
        // {"code":0,"data":{"url":"x.png"}} yields "x.png".
        if (!reply.has("code") || reply.get("code").getAsInt() != 0 || !reply.has("data")) {
            return null;
        }
        JsonElement data = reply.get("data");
        if (data.isJsonPrimitive()) {
            return data.getAsString();
        }
        if (data.isJsonObject()) {
            JsonObject o = data.getAsJsonObject();
            // "path" wins over "url" when both are present, and a JSON null in the chosen member
            // gives null.
            JsonElement p = o.has("path") ? o.get("path") : o.get("url");
            return p == null || p.isJsonNull() ? null : p.getAsString();
        }
        return null;
    }

    private interface Progress {
        void onProgress(long current, long total);
    }

    /** Reports the bytes written of the wrapped body. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final Progress progress;

        ProgressBody(RequestBody delegate, Progress progress) {
            this.delegate = delegate;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is read once so every report carries the same value. For a file body it is
            // the file length, so the last report has current equal to total.
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counting after super.write means a write that throws reports nothing for
                    // that chunk.
                    super.write(source, byteCount);
                    written += byteCount;
                    progress.onProgress(written, total);
                }
            });
            delegate.writeTo(counting);
            // The buffered wrapper holds the last bytes until flushed. Without this flush the body
            // would end short and the final progress report would not fire.
            counting.flush();
        }
    }
}
