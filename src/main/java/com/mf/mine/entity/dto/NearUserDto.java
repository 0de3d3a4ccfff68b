/*
 * Plain data of the init reply: the show_* ints are entry flags, and my and home_tab_config are
 * lists of ConfigInfo entries.
 */
package com.mf.mine.entity.dto;

import com.netease.nim.uikit.common.ConfigInfo;

import java.util.List;

/**
 * Reply of common/init: entry flags of the main screen and the user's "my" and home-tab config.
 */
public class NearUserDto {
    public int show_near_user;
    public int show_party_icon;
    public int show_main_blog;
    public int show_main_video;
    public List<ConfigInfo.MineInfo> my;
    public List<ConfigInfo.HomeTabNav> home_tab_config;
}
