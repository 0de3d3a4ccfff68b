package com.melverix.common.entity;

/** Result of the next step; no field of it is read. */
public class NextDto {
}
