package com.melverix.common.entity;

/** Result of opening a red packet; the tree reads no fields of it. */
public class RedPacketDto {
}
