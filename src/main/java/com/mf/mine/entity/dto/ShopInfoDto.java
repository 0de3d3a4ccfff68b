/*
 * Serializable, so it can be passed in a bundle; IncomeAdapter reads type to choose the action
 * label.
 */
package com.mf.mine.entity.dto;

import java.io.Serializable;

/**
 * An exchangeable item (shopping): type "coin" items are exchanged directly, the others are paid
 * out or transferred. integral is the price text, e.g. "500积分".
 */
public class ShopInfoDto implements Serializable {
    public int id;
    public String type;
    public String integral;
    public String cost;
}
