package com.melverix.common.entity;

/** Result of a Shouxinyi WeChat pay order; the tree reads no fields of it. */
public class SXYWxPayResultInfo {
}
