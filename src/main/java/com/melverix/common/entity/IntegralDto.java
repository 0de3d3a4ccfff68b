package com.melverix.common.entity;

/** The user's points (integral); the tree reads no fields of it. */
public class IntegralDto {
}
