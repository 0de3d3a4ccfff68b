package com.mf.mine.entity;

/**
 * A dress-up category (dress/category/list).
 */
public class DressListDto {
}
