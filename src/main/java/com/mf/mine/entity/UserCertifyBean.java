/*
 * Plain reply data: the certify page url and its certify_id.
 */
package com.mf.mine.entity;

/**
 * Reply of alipay/user_certify: the certify page url and the id to query the result with.
 */
public class UserCertifyBean {
    public String url;
    public String certify_id;
}
