/*
 * Wraps the account list. Only the inner PayDto is Serializable, so a single account can go into a
 * Bundle or Intent extra while the wrapper cannot.
 */
package com.melverix.common.entity;

import java.io.Serializable;
import java.util.List;

/** The saved withdraw accounts of one pay type. */
public class PayEditDto {
    public List<PayDto> list;

    public static class PayDto implements Serializable {
        public int id;
        /** "alipay" or "bank". */
        public String type;
        public String account;
        public String name;
        public String identity;
        public String phone;
        /** 1 = the default account. */
        public int select;
        /** Local only: the "add account" row. */
        public boolean isAdd;
    }
}
