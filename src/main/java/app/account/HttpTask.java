/*
 * Runs a request on a connection the caller has already opened and configured, reads the whole
 * body into memory and reports through subclass callbacks. Each execute method first checks the
 * status code, then passes the content type and length to onHeaders, reads the body with readBytes
 * and hands the bytes to onData; a non-2xx code or a caught failure goes to onError instead. Both
 * paths close the stream and call finish in a finally block, so finish runs whatever the outcome.
 */
package app.account;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * 网络请求任务
 *
 */
public abstract class HttpTask {

    /**
     * 执行Http请求
     */
    public void execute(HttpURLConnection httpURLConnection) {
        BufferedInputStream bufferedInputStream = null;
        try {
            int responseCode = httpURLConnection.getResponseCode();
            // Only 200–299 counts as success; for example 304 or 404 goes to onError with the code
            // as both message and type, and no body is read.
            if (responseCode < 200 || responseCode >= 300) {
                onError(responseCode + "", responseCode + "");
                return;
            }
            // The Content-Type header may be null, and the content length is -1 when unknown.
            String contentType = httpURLConnection.getContentType();
            int contentLength = httpURLConnection.getContentLength();
            onHeaders(new HttpResponseInfo(contentType, contentLength));
            // getInputStream is reached only after the status check, so the body of an error
            // response is not read.
            bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            onData(readBytes(bufferedInputStream));
        } catch (Exception e) {
            onError(e.toString(), e.getClass().getSimpleName());
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs after the early return for a bad status as well, since a return inside try
            // still passes through finally.
            finish();
        }
    }


    /**
     * 执行Https请求
     */
    public void executeHttps(HttpsURLConnection httpURLConnection) {
        BufferedInputStream bufferedInputStream = null;
        try {
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode < 200 || responseCode >= 300) {
                // Unlike execute, the message here is prefixed text while the type stays the bare
                // code.
                onError("Bad Response Code" + responseCode, responseCode + "");
                return;
            }
            String contentType = httpURLConnection.getContentType();
            int contentLength = httpURLConnection.getContentLength();
            onHeaders(new HttpResponseInfo(contentType, contentLength));
            bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            onData(readBytes(bufferedInputStream));
        } catch (IOException ioException) {
            onError(ioException.toString(), ioException.getClass().getSimpleName());
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            finish();
        }
    }

    /**
     * Reads to end of stream in 2 KB chunks. An empty stream gives an empty array. A failed read
     * is thrown to the caller, which reports it through onError.
     */
    public final byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[2 * 1024];
            int readNum;
            // read returns -1 at end of stream; only readNum bytes of each chunk are copied,
            // because a short read leaves earlier data in the rest of the buffer.
            while ((readNum = inputStream.read(bytes, 0, bytes.length)) != -1) {
                byteArrayOutputStream.write(bytes, 0, readNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Closing a ByteArrayOutputStream does not clear it, so toByteArray still returns
        // everything written.
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 收到HTTP响应的内容类型和长度
     *
     */
    public final void onHeaders(HttpResponseInfo httpResponseInfo) {

    }

    /**
     * 数据返回，字节数据
     */
    public abstract void onData(byte[] bytes);

    /**
     * 任务结束
     */
    public final void finish() {

    }


    /**
     * 错误回调
     *
     */
    public abstract void onError(String errorMsg, String type);
}
