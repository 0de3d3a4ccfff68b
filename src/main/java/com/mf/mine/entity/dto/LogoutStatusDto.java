/*
 * Plain data; option, desc and destroy_time carry meaning only while status is 1.
 */
package com.mf.mine.entity.dto;

/**
 * Account deletion status (account/status, behavior/destroy): status 0 normal, 1 deletion applied
 * (with its reason option and text, and the day it takes effect).
 */
public class LogoutStatusDto {
    public int status;
    public int option;
    public String desc;
    public String destroy_time;
}
