package com.netease.nim.uikit.bean;

/** Result of an accost (greeting) request; no field of it is read. */
public class AccostDto {
}
