package com.melverix.common.entity;

/** One exchange record; the tree reads no fields of it. */
public class ExchangeRecord {
}
