package com.melverix.common.entity;

/** Result of the next step; the tree reads no fields of it. */
public class NextDto {
}
