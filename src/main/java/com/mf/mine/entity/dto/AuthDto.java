package com.mf.mine.entity.dto;

/**
 * Personal auth info (info/auth).
 */
public class AuthDto {
}
