package com.netease.nim.uikit.common.util.sys;

import com.melverix.common.base.BaseApplication;

/** Screen size helpers based on the application's display metrics. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int dip2px(float dip) {
        float density = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
