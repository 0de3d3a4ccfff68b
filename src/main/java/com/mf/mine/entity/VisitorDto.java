package com.mf.mine.entity;

/**
 * A page of visitors (visitors/list).
 */
public class VisitorDto {
}
