package com.mf.mine.entity;

/**
 * A label of the typed tag list (tags/list).
 */
public class LabelBean {
}
