/*
 * Serializable, so a list of these can go into a fragment's argument bundle.
 */
package com.mf.mine.entity.dto;

import java.io.Serializable;

/**
 * One noble privilege (name and icon), passed to NobleLevelFragment in a list argument.
 */
public class NoblePrivilegeDto implements Serializable {
    public String name;
    public String icon;
}
