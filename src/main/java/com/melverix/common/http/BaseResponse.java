/*
 * Generic envelope that Gson fills for every call; ResponseObserver routes each reply on getCode.
 */
package com.melverix.common.http;

/** The server's reply envelope: {@code code} 0 is success, otherwise {@code message} says why. */
public class BaseResponse<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
