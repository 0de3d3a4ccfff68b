package com.mf.mine.entity.dto;

/**
 * Account deletion status (account/status, behavior/destroy).
 */
public class LogoutStatusDto {
}
