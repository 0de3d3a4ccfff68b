package com.melverix.common.entity;

/** The user's hidden state; no field of it is read. */
public class HidenBean {
}
