/*
 * Plain data holder for one contact row; ContactActivity shows nickname and last_msg.
 */
package com.mf.chat.model;

/**
 * One row of the chat contact list (ApiService.getContacts).
 */
public class ContactInfo {
    public long user_id;
    public String nickname;
    public String icon;
    /** Last message text and its unix time. */
    public String last_msg;
    public long time;
}
