package com.mf.mine.entity;

/**
 * One quick message (accost text, picture or voice); passed through as returned.
 */
public class AccostSettingListBean {
}
