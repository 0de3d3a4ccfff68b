/*
 * Tests the home screen as the real MainActivity hosts it, against the backend. setUp starts the
 * backend, signs in user 10001, stores CONFIG and grants the permissions. The test then builds
 * MainActivity, finds the fragment in its main container, and drives it: the task icon, a gift
 * event, the search icon, the radar tab, and a call refused by the server. Answers come from other
 * threads, so each step waits with TestBackend.await before asserting.
 */
package com.mf.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.iservice.UserProviderService;
import com.mf.funchat.MainActivity;
import com.mf.funchat.host.TestBackend;
import com.mf.home.mvp.ui.activity.RadarActivity;
import com.mf.home.mvp.ui.activity.SearchActivity;
import com.mf.home.mvp.ui.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import bus.RxEventBus;
import login.UserInfoManager;

/** The home screen in MainActivity against the backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Three home_tab_config entries, search turned on and one top nav item. HomeRulesTest's
     * expected 3 pages and its second title come from here.
     */
    static final String CONFIG = "{\"sys\":{\"is_verified\":1,\"web_view_to_invite\":\"http://invite.test/\"},"
            + "\"share_config\":{\"is_show_search\":1,\"home_top_nav\":{\"nav_1\":{\"title\":\"速配\"}},"
            + "\"home_tab_config\":[{\"type\":\"common\",\"title\":\"推荐\"},{\"type\":\"common\",\"title\":\"壕友\"},{\"type\":\"new\",\"title\":\"新人\"}]}}";
    Backend backend;
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        UserInfoManager.getInstance().clear();
        TestBackend.signIn(10001);
        ARouter.getInstance().navigation(UserProviderService.class).setConfigInfo(CONFIG);
        Application app = RuntimeEnvironment.getApplication();
        // Granted ahead of time, so the screens find these permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Ends the screen, so its event subscriptions do not outlive the test. */
    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    static HomeFragment home(MainActivity activity) {
        // Null if main_container holds no fragment; a ClassCastException if it holds another kind
        // of fragment.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(com.mf.funchat.R.id.main_container);
    }

    @Test
    public void homeLoadsTaskIconPlaysGiftsOpensSearchAndCalls() {
        MainActivity activity = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        HomeFragment home = home(activity);
        TestBackend.await(() -> home.taskSvgImage.getVisibility() == View.VISIBLE && home.taskSvgImage.getDrawable() != null);
        assertEquals(View.VISIBLE, home.searchIcon.getVisibility());

        // Event type 1003 carrying a gift URL queues that animation. The await below holds until
        // it has been drawn and the queue is drained.
        RxEventBus.getDefault().post(new CommonEvent(1003, backend.url() + "/gift/rose.svga"));
        TestBackend.await(() -> home.svgImage.getDrawable() != null && !home.playingGift && home.giftQueue.isEmpty());

        home.searchIcon.performClick();
        // This call consumes the search intent, so the peek further down sees only the radar
        // start.
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Waits for the profile answer before tapping the top tab.
        TestBackend.await(() -> UserInfoManager.getInstance().getUserInfo() != null);
        home.topTab1.performClick();
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent radar = shadowOf(activity).getNextStartedActivity();
        assertEquals(RadarActivity.class.getName(), radar.getComponent().getClassName());
        // A type extra of 2 for topTab1; the default 0 would mean the extra is missing.
        assertEquals(2, radar.getIntExtra("type", 0));

        // Changes the seed user's record in the backend, so the next answer carries this message,
        // and startRadar(1) must show it as a toast.
        backend.userById(10001).addProperty("is_ban_msg", "账号已被限制通话");
        home.startRadar(1);
        TestBackend.await(() -> "账号已被限制通话".equals(ShadowToast.getTextOfLatestToast()));
    }
}
