/*
 * Request body sent as JSON. type decides which LoginData fields are filled, and the outer fields
 * travel alongside it.
 */
package com.melverix.common.entity;

/** Body of {@code login} and {@code code/send}. */
public class LoginReq {
    /** "phone_one" (one-key), "phone" (verify code), "wechat". */
    public String type;
    /**
     * Sent as a nested JSON object under the key data.
     */
    public LoginData data;
    public String key;
    public String from_channel;
    /** Set after the server asked to switch host; sent with the next attempt. */
    public String verify_user;

    public static class LoginData {
        /** One-key or WeChat token. */
        public String token;
        /** Phone number and verify code of a phone login. */
        public String phone;
        public String code;
    }
}
