/*
 * Converts density-independent pixels to pixels through DisplayUtils, using the application
 * instance, which must exist when it is called.
 */
package com.netease.nim.uikit.common.util.sys;

import com.melverix.common.base.BaseApplication;

import app.account.DisplayUtils;

/** Screen size helpers based on the application's display metrics. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int dip2px(float dip) {
        return DisplayUtils.dpToPx(BaseApplication.getInstance(), dip);
    }
}
