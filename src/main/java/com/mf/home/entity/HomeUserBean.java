/*
 * Plain data holder for one user row, bound by HomeUserAdapter; the online badge shows only when
 * is_online is 1.
 */
package com.mf.home.entity;

/**
 * One user row of the home recommend list and of the search result.
 */
public class HomeUserBean {
    public long user_id;
    public String nickname;
    public String icon;
    /** Short description under the name, e.g. "25岁 · 上海". */
    public String desc;
    public int is_online;
}
