/*
 * Built from the entry id and the server type key that accostTypeKey returns.
 */
package com.mf.mine.entity.req;

/**
 * Request body of quick/message/delete.
 */
public class DelAccostSettingBean {
    public int id;
    public String type;

    public DelAccostSettingBean(int id, String type) {
        this.id = id;
        this.type = type;
    }
}
