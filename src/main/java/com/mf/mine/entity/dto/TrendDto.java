package com.mf.mine.entity.dto;

/**
 * A trend of the user (get_my_list_simple).
 */
public class TrendDto {
}
