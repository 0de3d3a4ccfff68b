/*
 * Plain data of the user's real-name and self auth flags and their details.
 */
package com.mf.mine.entity.dto;

/**
 * Personal auth info (info/auth).
 */
public class AuthDto {
    public int is_real;
    public int is_self;
    public String realname;
    /** Masked ID number. */
    public String identity;
}
