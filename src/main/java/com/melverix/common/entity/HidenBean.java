package com.melverix.common.entity;

/** The user's hidden state; the tree reads no fields of it. */
public class HidenBean {
}
