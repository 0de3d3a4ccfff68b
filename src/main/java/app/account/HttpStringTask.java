/*
 * Turns the raw response bytes of an HttpTask into text with a configurable charset, utf-8 by
 * default, and hands the text to subclasses through onText.
 */
package app.account;

import java.io.UnsupportedEncodingException;

/**
 * 返回字符类型的请求
 *
 */
public abstract class HttpStringTask extends HttpTask {
    public String charset;

    public HttpStringTask() {
        this("utf-8");
    }

    public HttpStringTask(String charset) {
        this.charset = charset;
    }

    @Override
    public void onData(byte[] bytes) {
        try {
            onText(new String(bytes, charset));
        } catch (UnsupportedEncodingException e) {
            onError(e.toString(), e.getClass().getSimpleName());
        }
    }

    public abstract void onText(String msg);

}
