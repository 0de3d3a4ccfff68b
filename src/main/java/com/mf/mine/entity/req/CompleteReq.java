/*
 * Plain data shared by the completion request and reply: nickname, sex and icon.
 */
package com.mf.mine.entity.req;

/**
 * Profile completion (POST/GET info/complete): nickname, sex (1 male, 2 female) and avatar.
 */
public class CompleteReq {
    public String nickname;
    public int sex;
    public String icon;
}
