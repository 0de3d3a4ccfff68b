/*
 * Plain data of one level: its type, level number and experience values.
 */
package com.mf.mine.entity.dto;

/**
 * Grade level info (info/level).
 */
public class GradeLevelDto {
    public String type;
    public int level;
    public int exp;
    /** Experience of the next level, -1 at the top. */
    public int next_exp;
}
