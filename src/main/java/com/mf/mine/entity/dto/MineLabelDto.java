/*
 * Plain data bound by MineLabelAdapter, which flips each label's is_select in place when its chip
 * is tapped.
 */
package com.mf.mine.entity.dto;

import java.util.List;

/**
 * A group of labels (GET tag): its name and its labels, each marked selected or not.
 */
public class MineLabelDto {
    public String name;
    public List<Label> list;

    public static class Label {
        public int id;
        public String name;
        /** 1 = selected by the user. */
        public int is_select;
    }
}
