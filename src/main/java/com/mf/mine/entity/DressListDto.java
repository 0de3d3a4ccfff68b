/*
 * Plain data of one category: its material type id and name.
 */
package com.mf.mine.entity;

/**
 * A dress-up category (dress/category/list).
 */
public class DressListDto {
    /** The material type the category lists. */
    public int id;
    public String name;
}
