/*
 * Plain data of a login reply: the ids, token, avatar and VIP flag, the profile flag, and the
 * three verify_* fields of the host switch.
 */
package com.mf.mine.entity.dto;

/**
 * Reply of login: the session, the profile-complete flag and an optional host switch
 * (verify_user, verify_scheme, verify_domain).
 */
public class LoginDto {
    public long user_id;
    public int sex;
    public String created_at;
    public String token;
    public String icon;
    public int is_vip;
    /** 0 = the profile still has to be completed, 1 = complete. */
    public int is_complete;
    public String verify_user;
    public String verify_scheme;
    public String verify_domain;
}
