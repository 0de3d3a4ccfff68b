package com.melverix.common.entity;

/** One exchange record; no field of it is read. */
public class ExchangeRecord {
}
