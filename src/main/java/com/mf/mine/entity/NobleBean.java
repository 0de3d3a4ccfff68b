package com.mf.mine.entity;

/**
 * Noble home data (nobility/home).
 */
public class NobleBean {
}
