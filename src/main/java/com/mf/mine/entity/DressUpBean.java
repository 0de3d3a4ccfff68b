/*
 * Plain data of one dress-up material; is_use marks the one in use.
 */
package com.mf.mine.entity;

/**
 * A VIP dress-up material (vip_material_all).
 */
public class DressUpBean {
    public int id;
    public int type;
    public String name;
    public String icon;
    /** 1 when it is the user's chosen material of its type. */
    public int is_use;
}
