package com.netease.nim.uikit.bean;

/** Result of an accost (greeting) request; the tree reads no fields of it. */
public class AccostDto {
}
