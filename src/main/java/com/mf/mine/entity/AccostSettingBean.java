package com.mf.mine.entity;

/**
 * Quick-message settings of the user (user/quick); it is only passed through.
 */
public class AccostSettingBean {
}
