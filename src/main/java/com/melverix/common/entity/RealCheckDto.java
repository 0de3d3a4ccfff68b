/*
 * Holds the check result; msg matters only when pass is false.
 */
package com.melverix.common.entity;

/** Result of a real-person / real-name check: passed, or why not; token redeems a face check. */
public class RealCheckDto {
    public boolean pass;
    public String msg;
    public String token;
}
