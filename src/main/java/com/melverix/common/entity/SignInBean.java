package com.melverix.common.entity;

/** Sign-in (and teen-mode) state; the tree reads no fields of it. */
public class SignInBean {
}
