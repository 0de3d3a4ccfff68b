package com.melverix.common.entity;

/** Result of a Shouxinyi WeChat pay order; no field of it is read. */
public class SXYWxPayResultInfo {
}
