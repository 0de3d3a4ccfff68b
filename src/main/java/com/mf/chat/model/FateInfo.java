/*
 * Plain data holder for one recommended user; FateActivity shows nickname, age and desc.
 */
package com.mf.chat.model;

/**
 * One recommended user of the fate list (ApiService.getFateList).
 */
public class FateInfo {
    public long user_id;
    public String nickname;
    public String icon;
    public int age;
    public String desc;
}
