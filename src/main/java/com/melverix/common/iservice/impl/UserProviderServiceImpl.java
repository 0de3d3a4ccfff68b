/*
 * Backs UserProviderService with two MMKVUtils string keys and UserInfoManager. Setters store the
 * JSON as given, and getters parse it again on every call, so each read returns a new object and
 * edits to it are not saved back. User fields come from UserInfoManager's cached profile, with its
 * stored sex and VIP flag used when no profile is loaded.
 */
package com.melverix.common.iservice.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.entity.SignNumBean;
import com.melverix.common.iservice.UserProviderService;
import com.netease.nim.uikit.common.ConfigInfo;
import com.netease.nim.uikit.common.UserInfo;
import com.netease.nim.uikit.common.util.JsonUtil;
import com.netease.nim.uikit.impl.MMKVUtils;

import login.UserInfoManager;

/** Stores the config and card counts as JSON in MMKVUtils; the user comes from UserInfoManager. */
@Route(path = "/common/userProvider")
public class UserProviderServiceImpl implements UserProviderService {
    static final String KEY_CONFIG = "config_info";
    static final String KEY_SIGN_NUM = "sign_num";

    @Override
    public void init(Context context) {
    }

    @Override
    public ConfigInfo getConfigInfo() {
        String json = MMKVUtils.getInstance().decodeString(KEY_CONFIG);
        // A missing or empty string yields null before any parsing is tried.
        return TextUtils.isEmpty(json) ? null : JsonUtil.parseObject(json, ConfigInfo.class);
    }

    @Override
    public void setConfigInfo(String json) {
        // Stored without parsing, so its contents are first parsed on the next read.
        MMKVUtils.getInstance().encode(KEY_CONFIG, json);
    }

    @Override
    public long getUserId() {
        return UserInfoManager.getInstance().getUserId();
    }

    @Override
    public UserInfo getUserInfo() {
        return UserInfoManager.getInstance().getUserInfo();
    }

    @Override
    public SignNumBean getSignNumBean() {
        String json = MMKVUtils.getInstance().decodeString(KEY_SIGN_NUM);
        return TextUtils.isEmpty(json) ? null : JsonUtil.parseObject(json, SignNumBean.class);
    }

    @Override
    public void setSignNumBean(String json) {
        MMKVUtils.getInstance().encode(KEY_SIGN_NUM, json);
    }

    @Override
    public boolean isBoy() {
        UserInfo info = getUserInfo();
        // With no profile, only a stored sex of 1 counts as a boy; 0 or 2 gives false.
        return info != null ? info.isBoy() : UserInfoManager.getInstance().getSex() == 1;
    }

    @Override
    public boolean isVip() {
        UserInfo info = getUserInfo();
        // Same fallback: the profile's flag when loaded, otherwise UserInfoManager's stored VIP
        // state.
        return info != null ? info.isVip() : UserInfoManager.getInstance().isVip();
    }
}
