/*
 * id is boxed, so the two-argument constructor, used for adds, leaves it null. The three-argument
 * one delegates to it and then sets the id for updates.
 */
package com.mf.mine.entity;

/**
 * Request body of quick/message/add (no id) and quick/message/update (with the id of the entry).
 */
public class UpdateAccostSettingBean {
    public Integer id;
    public String type;
    public AccostSettingListBean data;

    public UpdateAccostSettingBean(String type, AccostSettingListBean data) {
        this.type = type;
        this.data = data;
    }

    public UpdateAccostSettingBean(int id, String type, AccostSettingListBean data) {
        this(type, data);
        this.id = id;
    }
}
