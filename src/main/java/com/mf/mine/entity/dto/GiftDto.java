package com.mf.mine.entity.dto;

/**
 * A received gift of a user (gift/list).
 */
public class GiftDto {
}
