package com.melverix.common.entity;

/** Result of the check before a message; no field of it is read. */
public class MsgCheckDto {
}
