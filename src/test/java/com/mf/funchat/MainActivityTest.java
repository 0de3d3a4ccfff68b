/*
 * Runs MainActivity the way the launcher opens it for a stored login, against the TestBackend
 * backend. setUp subscribes to RxEventBus so every CommonEvent type is recorded in events, which
 * the tests wait on together with screen texts. The tests cover the main screen's config, task,
 * user and sign data and the daily sign flow. They also check that config is cached in MMKV under
 * keys prefixed by the user id, and that logout, confirmed or failed, clears the session both
 * locally and on the server.
 */
package com.mf.funchat;

import static com.mf.funchat.host.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.iservice.UserProviderService;
import com.mf.funchat.host.TestBackend;
import com.mf.mine.mvp.ui.activity.LoginActivity;
import com.netease.nim.uikit.impl.MMKVUtils;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import bus.RxEventBus;
import im.ImManager;
import login.UserInfoManager;

/** Main screen data and logout, on the main screen a stored login opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Backend backend;
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // Records event types in arrival order, and tests wait for types 1105 and 1101 to appear.
        RxEventBus.getDefault().toObservable(CommonEvent.class).subscribe(e -> events.add(e.type));
    }

    /** Signs the user in and opens the main screen the way the launcher does. */
    private MainActivity openMain(long userId) {
        // Signs in, runs the launcher through SplashActivityTest.launch, checks it chose
        // MainActivity, and builds that activity from the very Intent the launcher started.
        TestBackend.signIn(userId);
        Intent next = SplashActivityTest.launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static UserProviderService provider() {
        // The provider resolved through ARouter exposes the config and sign data the main screen
        // cached.
        return ARouter.getInstance().navigation(UserProviderService.class);
    }

    @Test
    public void mainScreenLoadsConfigCardsUserTasksAndSigns() {
        MainActivity main = openMain(10001);
        // Every part of the main screen loads asynchronously, so the test waits for both events
        // and both texts before asserting.
        TestBackend.await(() -> events.contains(1105) && events.contains(1101) && text(main, R.id.tv_main_task).length() > 0
                && text(main, R.id.tv_main_user).length() > 0);
        assertEquals("小雨", text(main, R.id.tv_main_user));
        assertEquals("每日签到（聊天卡x1）\n主动聊天3次（金币x10）\n完成1次视频通话（金币x20）", text(main, R.id.tv_main_task));
        assertEquals(1, MMKVUtils.getInstance().decodeInt("show_near_user"));
        assertEquals(5, provider().getSignNumBean().cost);
        assertEquals(4, provider().getConfigInfo().share_config.home_tab_config.size());
        TestBackend.await(() -> main.findViewById(R.id.tv_main_sign_btn).getVisibility() == View.VISIBLE);
        assertEquals("每日签到领奖励", text(main, R.id.tv_main_sign));

        // Signing succeeds once, after which the button is hidden. A second signIn call only
        // produces the already-signed toast.
        main.findViewById(R.id.tv_main_sign_btn).performClick();
        TestBackend.await(() -> "签到成功".equals(text(main, R.id.tv_main_sign)));
        assertEquals(View.GONE, main.findViewById(R.id.tv_main_sign_btn).getVisibility());
        main.p.signIn();
        TestBackend.await(() -> ShadowToast.showedToast("今天已经签到过了"));
        // With today's sign done the server sends no card, and the card is hidden.
        main.p.loadSignList("");
        TestBackend.await(() -> main.findViewById(R.id.tv_main_sign).getVisibility() == View.GONE);

        // The team call stores a room name of "team_" plus the user id and a room token in MMKV,
        // and sets a live token provider on ImManager.
        main.findViewById(R.id.tv_main_team_call).performClick();
        TestBackend.await(() -> "team_10001".equals(MMKVUtils.getInstance().decodeString("room_name")));
        assertNotNull(MMKVUtils.getInstance().decodeString("room_token"));
        assertNotNull(ImManager.getInstance().getLiveTokenProvider());
    }

    @Test
    public void configIsCachedUnderEachUsersOwnKeys() {
        // User 10002 is a deep copy of 10001 with a new id and phone, so both users get the same
        // server data.
        JsonObject other = backend.userById(10001).deepCopy();
        other.addProperty("user_id", 10002);
        other.addProperty("phone", "13800000002");
        backend.list("users").add(other);
        MainActivity first = openMain(10001);
        TestBackend.await(() -> MMKVUtils.getInstance().decodeString("10001HOME_TAB_CONFIG") != null);
        first.finish();
        // 10001's key is overwritten with "[]" so the test can prove that loading for 10002 leaves
        // another user's entries alone.
        MMKVUtils.getInstance().encode("10001HOME_MAIN_MY", "[]");
        MainActivity second = openMain(10002);
        TestBackend.await(() -> MMKVUtils.getInstance().decodeString("10002HOME_MAIN_MY") != null);
        // Keys are the user id followed by the name, for example "10002HOME_TAB_CONFIG".
        assertTrue(MMKVUtils.getInstance().decodeString("10002HOME_TAB_CONFIG").contains("\"match\""));
        assertTrue(MMKVUtils.getInstance().decodeString("10002HOME_MAIN_MY").contains("每日赚金币"));
        assertEquals("[]", MMKVUtils.getInstance().decodeString("10001HOME_MAIN_MY"));
    }

    /** Taps the logout entry and the given button of the confirm popup. */
    private static void logout(MainActivity main, int button) {
        main.findViewById(R.id.tv_main_logout).performClick();
        // The confirm popup is the latest PopupWindow the application shadow saw.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(button).performClick();
    }

    @Test
    public void logoutTearsDownAndTheNextStartAsksForALoginAgain() {
        MainActivity main = openMain(10001);
        String token = UserInfoManager.getInstance().getToken();
        // Cancelling the confirm popup keeps the user logged in.
        logout(main, com.melverix.common.R.id.tv_pop_custom_cancel);
        assertTrue(UserInfoManager.getInstance().isLogin());

        logout(main, com.melverix.common.R.id.tv_pop_custom_sure);
        // Confirming leads to LoginActivity, and the steps below show the full teardown. The
        // server session is gone, the IM login is cleared, the cached "my" config is empty and the
        // main screen is finishing, so the next launch asks for a login again.
        Intent next = TestBackend.awaitStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertNull(backend.userByToken(token));
        assertNull(NIMClient.getLoginInfo());
        assertTrue(provider().getConfigInfo().share_config.my.isEmpty());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), SplashActivityTest.launch().getComponent().getClassName());
    }

    @Test
    public void aFailedLogoutRequestTearsDownToo() {
        MainActivity main = openMain(10001);
        // Clearing every server session makes the logout request fail with the server's message.
        // The local teardown still happens.
        backend.state.getAsJsonObject("sessions").entrySet().clear();
        logout(main, com.melverix.common.R.id.tv_pop_custom_sure);
        TestBackend.await(() -> !UserInfoManager.getInstance().isLogin());
        assertTrue(ShadowToast.showedToast("请先登录"));
    }
}
