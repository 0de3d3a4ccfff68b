package com.mf.mine.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.melverix.common.utils.ARouterUtils;
import com.melverix.common.utils.CommonUtil;
import com.mf.funchat.host.TestBackend;
import com.mf.mine.R;
import com.netease.nim.uikit.impl.MMKVUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

import backend.Backend;

/** Screens of the settings presenters (D8-D12) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.signIn(10001);
        routeFromThisApp();
    }

    /** ARouter starts screens from the application it was set up with: the first test's, unless renewed. */
    static void routeFromThisApp() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** The screen the last navigation started, built from its intent. */
    static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation();
        return started(type);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void awaitToast(String text) {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void awaitInfo(Activity a, String text) {
        TestBackend.await(() -> text(a, R.id.tv_settings_info).contains(text));
    }

    @Test
    public void logoutAppliesWithReasonAndRollsBack() {
        LogoutActivity a = open("/mine/LogoutActivity", LogoutActivity.class);
        awaitInfo(a, "账号状态正常");
        a.rows.getChildAt(1).performClick();
        a.first.setText("不想玩了");
        click(a, R.id.btn_settings_first);
        awaitInfo(a, "账号注销审核中");
        assertTrue(text(a, R.id.tv_settings_info).endsWith("原因：找到对象了，不想玩了"));
        assertEquals(1, backend.state.getAsJsonObject("account_destroy").getAsJsonObject("10001").get("status").getAsInt());
        click(a, R.id.btn_settings_second);
        awaitToast("已撤销注销申请");
        awaitInfo(a, "账号状态正常");
    }

    @Test
    public void logoutRefusesMissingReasonRepeatAndNeedlessRollback() {
        LogoutActivity a = open("/mine/LogoutActivity", LogoutActivity.class);
        click(a, R.id.btn_settings_first);
        awaitToast("请选择注销原因");
        click(a, R.id.btn_settings_second);
        awaitToast("未申请注销账号");
        a.rows.getChildAt(0).performClick();
        click(a, R.id.btn_settings_first);
        awaitInfo(a, "账号注销审核中");
        click(a, R.id.btn_settings_first);
        awaitToast("已提交注销申请，请勿重复提交");
    }

    @Test
    public void moreShowsNewVersionAndOpensItsLink() {
        MoreActivity a = open("/mine/MoreActivity", MoreActivity.class);
        awaitInfo(a, "发现新版本 1.1.0");
        click(a, R.id.btn_settings_second);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse("https://download.example.com/funchat-1.1.0.apk"), view.getData());
    }

    @Test
    public void moreSaysUpToDateAndIgnoresAMissingRelease() {
        backend.state.getAsJsonObject("app_update").addProperty("title", "1.0");
        MoreActivity a = open("/mine/MoreActivity", MoreActivity.class);
        awaitInfo(a, "已是最新版本");
        assertEquals(View.GONE, a.findViewById(R.id.btn_settings_second).getVisibility());
        backend.state.remove("app_update");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            click(a, R.id.btn_settings_first);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals("当前版本 1.0\n已是最新版本", text(a, R.id.tv_settings_info));
    }
}
