package com.melverix.common.entity;

/** Result of the check before a message; the tree reads no fields of it. */
public class MsgCheckDto {
}
