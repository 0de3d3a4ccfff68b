package com.melverix.common.entity;

/** The user's real-person / real-name status; passed on to CommonUtil, no field is read here. */
public class RealStatusInfoDto {
}
