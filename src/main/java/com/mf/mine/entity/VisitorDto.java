/*
 * total counts all visitors, while list holds only the current page; each Visitor carries an id,
 * nickname, icon and time.
 */
package com.mf.mine.entity;

import java.util.List;

/**
 * A page of visitors (visitors/list) and the number of visitors in all.
 */
public class VisitorDto {
    public int total;
    public List<Visitor> list;

    public static class Visitor {
        public long user_id;
        public String nickname;
        public String icon;
        public String time;
    }
}
