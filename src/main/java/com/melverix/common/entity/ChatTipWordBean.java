package com.melverix.common.entity;

/** A chat tip word; the tree reads no fields of it. */
public class ChatTipWordBean {
}
