package com.melverix.common.entity;

/** A chat tip word; no field of it is read. */
public class ChatTipWordBean {
}
