package com.melverix.common.entity;

/** Sign-in (and teen-mode) state. */
public class SignInBean {
    /** Days signed in a row before today. */
    public int days;
}
