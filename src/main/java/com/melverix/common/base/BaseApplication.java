/*
 * Application entry point. onCreate stores the instance for static access and initialises ARouter,
 * utilcode's Utils and MyLifeHelper, so code that uses any of these must run after it.
 */
package com.melverix.common.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.melverix.common.utils.MyLifeHelper;

/** The application: sets up ARouter (routes and providers) and the utilcode helpers. */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private static VideoProxy proxy;

    public static BaseApplication getInstance() {
        return instance;
    }

    /** The video URL proxy shared by the players. */
    public static synchronized VideoProxy getProxy(Context context) {
        // Created lazily on first use. The method is synchronized so concurrent callers all get
        // the same proxy.
        if (proxy == null) proxy = new VideoProxy();
        return proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        Utils.init(this);
        MyLifeHelper.getInstance().register(this);
    }
}
