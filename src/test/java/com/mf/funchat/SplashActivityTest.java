/*
 * Starts SplashActivity against the TestBackend backend and checks which screen comes next. The
 * one-key login outcome is set beforehand with OneKeyLoginManager.setTestResult, and the token in
 * its JSON selects a backend user. In these tests "onekey-demo" is complete user 10001,
 * "onekey-new" is a new user, and "onekey-moved" switches the host first. launch is also used by
 * MainActivityTest to reach the main screen.
 */
package com.mf.funchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.melverix.common.utils.ClickUtil;
import com.mf.mine.mvp.ui.activity.ImproveInfoActivity;
import com.mf.mine.mvp.ui.activity.LoginActivity;
import com.mf.funchat.host.TestBackend;
import com.netease.nim.uikit.impl.MMKVUtils;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;

import backend.Backend;
import constant.UrlConstants;
import login.UserInfoManager;
import com.melverix.common.iservice.UserProviderService;

/** Start and one-key login, from the launcher screen against the backend. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /** Starts the launcher and returns the next screen it (or the login chain) opened. */
    static Intent launch() {
        // setup() runs the activity through create, start and resume, which begins the launch
        // flow.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // awaitStarted waits for the next started Intent, which the splash or the login chain
        // opens, and the splash must be finishing by then.
        Intent next = TestBackend.awaitStarted();
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void withoutLoginTheFailedOneKeyLoginOpensLoginActivity() {
        // With no stored login and no test result set, one-key login fails and LoginActivity
        // opens.
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The launch config is cached for the screens that follow.
        UserProviderService service = ARouter.getInstance().navigation(UserProviderService.class);
        // The launch config is read back through the ARouter provider, and its second home tab has
        // type "match".
        assertEquals("match", service.getConfigInfo().share_config.home_tab_config.get(1).type);
    }

    @Test
    public void storedLoginOpensMainWithHomeFragment() {
        TestBackend.signIn(10001);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the launcher's Intent must place a fragment in
        // main_container.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    @Test
    public void oneKeyLoginOfACompleteUserStoresTheSessionAndEntersMain() {
        // Success codes with token "onekey-demo" log in user 10001.
        OneKeyLoginManager.getInstance().setTestResult(1000, 1000, "{\"token\":\"onekey-demo\"}");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10001, UserInfoManager.getInstance().getUserId());
        // The stored profile holds sex 2 and nickname 小雨, and the IM login uses the account
        // "10001".
        assertEquals(2, UserInfoManager.getInstance().getSex());
        assertNotNull(backend.userByToken(UserInfoManager.getInstance().getToken()));
        assertEquals("10001", NIMClient.getLoginInfo().getAccount());
        assertEquals("小雨", UserInfoManager.getInstance().getUserInfo().nickname);
        // common/init's tabs are cached under the user's own key.
        assertTrue(MMKVUtils.getInstance().decodeString("10001HOME_TAB_CONFIG").contains("壕友"));
    }

    @Test
    public void oneKeyLoginOfANewUserOpensImproveInfo() {
        OneKeyLoginManager.getInstance().setTestResult(1000, 1000, "{\"token\":\"onekey-new\"}");
        Intent next = launch();
        assertEquals(ImproveInfoActivity.class.getName(), next.getComponent().getClassName());
        // A new user opens ImproveInfoActivity with type 0 and an empty avatar, already logged in.
        assertEquals(0, next.getIntExtra("type", -1));
        assertEquals("", next.getStringExtra("mAvatar"));
        assertTrue(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void closedAuthPageOnlyFinishesAndOtherResultsOpenLoginActivity() {
        // Code 1011 only finishes the splash and starts no activity.
        OneKeyLoginManager.getInstance().setTestResult(1000, 1011, "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.await(splash::isFinishing);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A success code with a body that is not JSON, or code 1022, leads to LoginActivity, and
        // the user stays logged out.
        OneKeyLoginManager.getInstance().setTestResult(1000, 1000, "not json");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        OneKeyLoginManager.getInstance().setTestResult(1000, 1022, "{}");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        assertTrue(!UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void verifyUserSwitchesTheHostAndTheNextLoginGoesThere() throws Exception {
        OneKeyLoginManager.getInstance().setTestResult(1000, 1000, "{\"token\":\"onekey-moved\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String moved = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + backend.url().replaceAll(".*:", "");
        TestBackend.await(() -> moved.equals(MMKVUtils.getInstance().decodeString(UrlConstants.SP_CONFIG_HOST_URL)));
        UserProviderService service = ARouter.getInstance().navigation(UserProviderService.class);
        assertEquals(moved, "http://" + service.getConfigInfo().sys.common_domain);
        assertTrue(!UserInfoManager.getInstance().isLogin());

        Field last = ClickUtil.class.getDeclaredField("lastTime");
        last.setAccessible(true);
        // Sets ClickUtil's private static lastTime to -10000 by reflection before openOneKeyLogin
        // is called again on the same splash.
        last.setLong(null, -10_000);
        splash.p.openOneKeyLogin(splash);
        Intent next = TestBackend.awaitStarted();
        // The second attempt reaches the new host and logs in a new user, so ImproveInfoActivity
        // opens.
        assertEquals(ImproveInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserInfoManager.getInstance().isLogin());
    }
}
