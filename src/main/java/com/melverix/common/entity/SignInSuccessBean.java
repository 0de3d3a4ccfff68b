/*
 * Holds one flag, which is set locally rather than parsed.
 */
package com.melverix.common.entity;

/** Result of a daily sign-in; {@code isVip} is filled in from the cached user. */
public class SignInSuccessBean {
    public boolean isVip;
}
