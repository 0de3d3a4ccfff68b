package com.mf.mine.entity;

/**
 * A VIP dress-up material (vip_material_all).
 */
public class DressUpBean {
}
