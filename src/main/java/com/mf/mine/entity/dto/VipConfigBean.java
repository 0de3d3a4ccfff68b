/*
 * Plain data of the VIP config reply: price tiers to pick from, privileges for the grid, the title
 * text, and day_price as a double.
 */
package com.mf.mine.entity.dto;

import com.mf.mine.entity.VipPriceBean;
import com.mf.mine.entity.VipPrivilegeBean;

import java.util.List;

/**
 * VIP settings (vip/config, vip/new): price tiers, privileges, the shopping title and the price
 * per day.
 */
public class VipConfigBean {
    public List<VipPriceBean> shopping;
    public List<VipPrivilegeBean> privilege;
    public String shopping_title;
    public double day_price;
}
