/*
 * Plain reply data: the lock flag and the message that explains it.
 */
package com.mf.mine.entity.dto;

/**
 * Reply of convert/check: 0 = the item may be exchanged, otherwise is_lock_msg says why not.
 */
public class CheckExchangeDto {
    public int is_lock;
    public String is_lock_msg;
}
