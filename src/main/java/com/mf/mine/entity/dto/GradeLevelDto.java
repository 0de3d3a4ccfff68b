package com.mf.mine.entity.dto;

/**
 * Grade level info (info/level).
 */
public class GradeLevelDto {
}
