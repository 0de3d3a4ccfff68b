package com.mf.mine.entity.req;

/**
 * Request body of quick/message/delete.
 */
public class DelAccostSettingBean {
}
