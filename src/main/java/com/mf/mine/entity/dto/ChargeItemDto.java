package com.mf.mine.entity.dto;

/**
 * Recharge items (charge).
 */
public class ChargeItemDto {
}
