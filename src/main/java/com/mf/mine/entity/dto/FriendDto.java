package com.mf.mine.entity.dto;

/**
 * A user of the black, hide or watch list.
 */
public class FriendDto {
}
