/*
 * sel marks the chosen tier; isSel and setSel give bean-style access to the same field.
 */
package com.mf.mine.entity;

/**
 * One VIP price tier (vip, vip/new shopping).
 */
public class VipPriceBean {
    public int id;
    public String name;
    public String price;
    public boolean sel;

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
