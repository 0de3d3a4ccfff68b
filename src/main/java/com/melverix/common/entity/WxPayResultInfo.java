package com.melverix.common.entity;

/** Result of a WeChat pay order; the tree reads no fields of it. */
public class WxPayResultInfo {
}
