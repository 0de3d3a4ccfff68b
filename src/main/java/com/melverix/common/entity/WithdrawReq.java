/*
 * Request body in which type_id picks the item and withdraw copies the chosen account's fields,
 * which mirror those of PayEditDto.PayDto.
 */
package com.melverix.common.entity;

/** Body of a withdraw: the shop item and the account to pay to. */
public class WithdrawReq {
    public int type_id;
    public Withdraw withdraw;

    public static class Withdraw {
        public String account;
        public String name;
        public String identity;
        public String phone;
        public String type;
    }
}
