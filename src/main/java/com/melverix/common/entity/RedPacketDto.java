package com.melverix.common.entity;

/** Result of opening a red packet; no field of it is read. */
public class RedPacketDto {
}
