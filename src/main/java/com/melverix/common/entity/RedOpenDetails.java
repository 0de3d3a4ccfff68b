/*
 * Holds the opener's header, the current user's share and the receivers. max_user_id lets a row be
 * marked by comparing it with ReceiveUser.user_id.
 */
package com.melverix.common.entity;

import java.util.List;

/** Who opened a red packet and what the current user got. */
public class RedOpenDetails {
    public String icon;
    public String nickname;
    public String des;
    /** e.g. "已领取16/16个". */
    public String plan_message;
    /** 1 = the current user got a share. */
    public int is_receive;
    public long get_coin;
    /** The user who got the largest share. */
    public long max_user_id;
    public List<ReceiveUser> list;

    /** One receiver of the packet. */
    public static class ReceiveUser {
        public long user_id;
        public String nickname;
        public String icon;
        public long get_coin;
        /**
         * Kept as the server's text with no parsing.
         */
        public String created_at;
    }
}
