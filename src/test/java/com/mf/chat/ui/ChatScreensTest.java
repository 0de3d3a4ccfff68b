/*
 * Opens chat screens through SettingsScreensTest.open with their route paths, signed in as 10001
 * against the TestBackend backend. awaitInfo waits until a screen's info line shows the given
 * text. Each screen's rows container holds one TextView per entry, so list contents and order are
 * read child by child.
 */
package com.mf.chat.ui;

import static com.mf.mine.mvp.ui.activity.SettingsScreensTest.awaitInfo;
import static com.mf.funchat.host.TestBackend.awaitToast;
import static com.mf.mine.mvp.ui.activity.SettingsScreensTest.click;
import static com.mf.mine.mvp.ui.activity.SettingsScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.mf.funchat.host.TestBackend;
import com.mf.mine.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import login.UserInfoManager;

/** Screens of the chat presenters against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.signIn(10001);
    }

    @Test
    public void contactsAndFatesListNewestFirst() {
        ContactActivity contacts = open("/chat/ContactActivity", ContactActivity.class);
        awaitInfo(contacts, "共3位联系人");
        // With three contacts and the newest first, row 0 is the latest chat and row 2 the oldest.
        assertEquals("阿杰：在吗？", ((TextView) contacts.rows.getChildAt(0)).getText().toString());
        assertEquals("星河：[图片]", ((TextView) contacts.rows.getChildAt(2)).getText().toString());
        FateActivity fates = open("/chat/FateActivity", FateActivity.class);
        awaitInfo(fates, "为你推荐2位有缘人");
        assertEquals("木子  25岁  程序员", ((TextView) fates.rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void liveHomeEntersARoomAndInvitesAFriendToItsGroup() {
        LiveHomeActivity a = open("/chat/LiveHomeActivity", LiveHomeActivity.class);
        // Before any room is entered, the first button only shows a toast. The tap happens before
        // the room list has even loaded.
        click(a, R.id.btn_settings_first);
        assertEquals("请先进入直播间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        awaitInfo(a, "正在直播");
        assertEquals("深夜聊天室  晚风  36人在看", ((TextView) a.rows.getChildAt(0)).getText().toString());
        // Tapping the second listed room enters room_1002 and stores a non-empty token.
        a.rows.getChildAt(1).performClick();
        awaitInfo(a, "已进入直播间 room_1002");
        assertFalse(a.token.isEmpty());
        // The first field takes the friend's account id. After the tap, the latest sent
        // notification is a P2P custom notification to that id, whose JSON content names the
        // room's group and whose push is disabled.
        a.first.setText("20001");
        click(a, R.id.btn_settings_first);
        List<CustomNotification> sent = NIMClient.getSentNotifications();
        // Only the last notification is checked, since entering the room may already have sent
        // others.
        CustomNotification n = sent.get(sent.size() - 1);
        assertEquals("20001", n.getSessionId());
        assertEquals(SessionTypeEnum.P2P, n.getSessionType());
        assertEquals("{\"groupId\":\"room_1002\"}", n.getContent());
        assertFalse(n.getConfig().enablePush);
    }

    @Test
    public void signedOutListsStayEmptyWithTheServersMessage() {
        // An empty token makes the backend reject the request: the server's message appears as a
        // toast and the list stays empty.
        UserInfoManager.getInstance().setToken("");
        ContactActivity a = open("/chat/ContactActivity", ContactActivity.class);
        awaitToast("请先登录");
        assertEquals(0, a.rows.getChildCount());
    }
}
