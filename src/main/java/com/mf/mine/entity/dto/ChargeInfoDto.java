package com.mf.mine.entity.dto;

/**
 * Charge settings of the user (info/charge).
 */
public class ChargeInfoDto {
}
