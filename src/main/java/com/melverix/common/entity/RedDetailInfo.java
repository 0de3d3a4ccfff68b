/*
 * Holds the packet's display data. The flags are ints, so any value other than 1 reads as not
 * taken or not expired.
 */
package com.melverix.common.entity;

/** A red packet as shown before it is opened. */
public class RedDetailInfo {
    public String icon;
    public String title;
    public String des;
    public long create_red_packet_user_id;
    /** 1 = all taken. */
    public int is_complete;
    /** 1 = expired. */
    public int is_expire;
}
