/*
 * ARouter provider interface, implemented by UserProviderServiceImpl at /common/userProvider. The
 * config and card counts are stored as JSON strings and parsed again on each read.
 */
package com.melverix.common.iservice;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.melverix.common.entity.SignNumBean;
import com.netease.nim.uikit.common.ConfigInfo;
import com.netease.nim.uikit.common.UserInfo;

/** The signed-in user, the cached app config and the cached sign-in card counts. */
public interface UserProviderService extends IProvider {
    /** The cached config, or null before one was stored. */
    ConfigInfo getConfigInfo();

    /** Caches the config given as JSON. */
    void setConfigInfo(String json);

    long getUserId();

    /** The cached profile, or null before one was loaded. */
    UserInfo getUserInfo();

    /** The cached card counts, or null before they were stored. */
    SignNumBean getSignNumBean();

    /** Caches the card counts given as JSON. */
    void setSignNumBean(String json);

    /**
     * The implementation falls back to the stored sex when no profile is cached.
     */
    boolean isBoy();

    boolean isVip();
}
