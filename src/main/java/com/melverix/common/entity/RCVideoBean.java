/*
 * Holds the caller, the callee and the caller's display data; is_free defaults to false.
 */
package com.melverix.common.entity;

/** An incoming recommended video call. */
public class RCVideoBean {
    public String from_user_id;
    public String to_user_id;
    public String nickname;
    public String desc;
    public String icon;
    public boolean is_free;
}
