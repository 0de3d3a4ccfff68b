/*
 * One quick-message row as AccostSettingActivity lists, adds and toggles it.
 */
package com.mf.mine.entity;

/**
 * One quick message (accost text, picture or voice).
 */
public class AccostSettingListBean {
    public int id;
    /** Text, or the picture / voice path. */
    public String content;
    /** 1 = on, 0 = off. */
    public int status;
    public int voice_time;
}
