/*
 * Immutable value holding a response's content type and length, both set once in the constructor.
 */
package app.account;

/**
 * Content type (the whole Content-Type header, may be null) and length (-1 when unknown) of an
 * HTTP response.
 */
public class HttpResponseInfo {
    public final String contentType;
    public final int contentLength;

    public HttpResponseInfo(String contentType, int contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }
}
