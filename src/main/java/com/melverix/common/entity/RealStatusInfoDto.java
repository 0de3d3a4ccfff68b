/*
 * Serializable, so it can travel in a Bundle; holds data only.
 */
package com.melverix.common.entity;

/** The user's real-person / real-name status. */
public class RealStatusInfoDto implements java.io.Serializable {
    /** 0 = none, 1 = in review, 2 = passed. */
    public int status;
    public String msg;
}
