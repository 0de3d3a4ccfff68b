package com.mf.mine.entity.dto;

/**
 * VIP privacy settings (vip/privilege).
 */
public class PrivacyDto {
}
