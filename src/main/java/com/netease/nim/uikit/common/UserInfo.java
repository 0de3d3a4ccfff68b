/*
 * Carries the signed-in user's profile as parsed from JSON, with int flags that the boolean
 * helpers read as true only for exactly 1, so 0, 2 or a missing field all count as false.
 */
package com.netease.nim.uikit.common;

/** The signed-in user's profile ({@code info/my}). */
public class UserInfo {
    public long user_id;
    public String nickname;
    public String icon;
    /** 1 = male, 2 = female. */
    public int sex;
    /** Flags: 1 = yes. */
    public int is_vip;
    public int is_real;
    public int is_self;
    /** Coin balance. */
    public long coin;
    public String vip_expiration_time_desc;
    /** Why the user may not start calls; empty when allowed. */
    public String is_ban_msg;

    public boolean isVip() {
        return is_vip == 1;
    }

    /**
     * Any value but 1, including 0 when the field is absent, counts as not male here.
     */
    public boolean isBoy() {
        return sex == 1;
    }

    /** Real-person check passed. */
    public boolean isReal() {
        return is_real == 1;
    }

    /** Real-name (ID card) check passed. */
    public boolean isSelf() {
        return is_self == 1;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public long getCoin() {
        return coin;
    }
}
