package com.melverix.common.entity;

/** Result of the check before a call; no field of it is read. */
public class CallCheckDto {
}
