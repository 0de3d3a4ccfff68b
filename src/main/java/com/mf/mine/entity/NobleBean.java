/*
 * Plain data holder; the privileges are Serializable, so the list can travel in an argument
 * bundle.
 */
package com.mf.mine.entity;

import com.mf.mine.entity.dto.NoblePrivilegeDto;

import java.util.ArrayList;

/**
 * Noble home data (nobility/home): the user's noble level, its description and privileges.
 */
public class NobleBean {
    public String name;
    public String desc;
    public ArrayList<NoblePrivilegeDto> privileges;
}
