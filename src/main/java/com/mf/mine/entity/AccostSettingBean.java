package com.mf.mine.entity;

/**
 * Quick-message settings of the user (user/quick); the tree passes it through only.
 */
public class AccostSettingBean {
}
