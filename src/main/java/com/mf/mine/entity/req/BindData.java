/*
 * Plain request body holding the phone number and its verify code.
 */
package com.mf.mine.entity.req;

/**
 * Request body of info/bind: the phone number to bind and the verify code sent to it.
 */
public class BindData {
    public String phone;
    public String code;
}
