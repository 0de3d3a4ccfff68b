/*
 * Holds the signed order fields as strings, timestamp included.
 */
package com.melverix.common.entity;

import com.google.gson.annotations.SerializedName;

/** Result of a WeChat pay order: the signed fields that the WeChat SDK's PayReq takes. */
public class WxPayResultInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Java forbids package as a field name, so Gson maps the JSON key package to packageValue.
     */
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
