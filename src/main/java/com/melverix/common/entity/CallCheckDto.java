package com.melverix.common.entity;

/** Result of the check before a call; the tree reads no fields of it. */
public class CallCheckDto {
}
