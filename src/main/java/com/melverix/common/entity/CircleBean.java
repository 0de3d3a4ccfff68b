/*
 * Holds one trend entry in public fields with a few accessors, and getTypeOfVideo derives the
 * video flag from type.
 */
package com.melverix.common.entity;

import java.io.Serializable;
import java.util.List;

/** A blog (trend) entry. */
public class CircleBean implements Serializable {
    public long user_id;
    public String nickname;
    public String icon;
    public String content;
    /** 1 = pictures, 2 = video. */
    public int type;
    /** Picture URLs, or the video URL first. */
    public List<String> media;
    public int is_follow;
    public int is_accost;

    public long getUser_id() {
        return user_id;
    }

    /**
     * Any type other than 2 counts as not a video, including the default 0 of a missing field.
     */
    public boolean getTypeOfVideo() {
        return type == 2;
    }

    public List<String> getMedia() {
        return media;
    }

    public void setIs_accost(int is_accost) {
        this.is_accost = is_accost;
    }
}
