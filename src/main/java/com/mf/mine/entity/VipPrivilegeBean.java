/*
 * Plain data of one privilege, bound by VipPrivilegeAdapter: its name and icon.
 */
package com.mf.mine.entity;

/**
 * One VIP privilege shown in the privilege grid.
 */
public class VipPrivilegeBean {
    public String name;
    public String icon;
}
