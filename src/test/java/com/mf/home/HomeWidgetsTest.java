/*
 * Tests the chat broadcast popup and the two top tab views, on HomeFragmentHost's fragment and
 * activity. The popup gets home::sendChatBroadcast as its send action, so its confirm button goes
 * through the fragment to the backend. The test reads the result back from the backend's
 * home_broadcasts list. The badge test swaps the stored profile between popups, and the tab test
 * feeds one bean to both view kinds.
 */
package com.mf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.mf.funchat.host.TestBackend;
import com.mf.home.entity.HomeTopTabBean;
import com.mf.home.widget.ChatBroadcastPop;
import com.mf.home.widget.HomeTopTabView;
import com.mf.home.widget.HomeTopTabView2;
import com.netease.nim.uikit.common.UserInfo;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import login.UserInfoManager;

/** The chat broadcast popup and the home top tab views. */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest extends HomeFragmentHost {

    @Test
    public void chatBroadcastSendsTheChosenCountAndText() {
        ChatBroadcastPop pop = new ChatBroadcastPop(host, home::sendChatBroadcast);
        // The badge shows for the seed user signed in by the host.
        assertEquals(View.VISIBLE, pop.vipImage.getVisibility());
        pop.fiveTv.performClick();
        // Choosing five deselects one: the counts are a single choice.
        assertTrue(pop.fiveTv.isSelected() && !pop.oneTv.isSelected());
        // The surrounding spaces are trimmed before sending, as the stored chatcontent shows.
        pop.inputEt.setText("  今晚一起聊天吗  ");
        pop.findViewById(R.id.sure_btn).performClick();
        TestBackend.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = backend.list("home_broadcasts").get(0).getAsJsonObject();
        assertEquals(5, sent.get("usernum").getAsInt());
        assertEquals("今晚一起聊天吗", sent.get("chatcontent").getAsString());

        // A fresh popup with no text must show a toast and send nothing, so the backend list stays
        // at 1.
        pop = new ChatBroadcastPop(host, home::sendChatBroadcast);
        pop.findViewById(R.id.sure_btn).performClick();
        TestBackend.await(() -> "请输入广播内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.list("home_broadcasts").size());
    }

    @Test
    public void vipBadgeIsHiddenForBoysAndVips() {
        UserInfo info = new UserInfo();
        // Sex 1 hides the badge, and so does sex 2 with is_vip 1. A null send action is enough
        // because nothing is sent.
        info.sex = 1;
        UserInfoManager.getInstance().setUserInfo(info);
        assertEquals(View.GONE, new ChatBroadcastPop(host, null).vipImage.getVisibility());
        info.sex = 2;
        info.is_vip = 1;
        UserInfoManager.getInstance().setUserInfo(info);
        assertEquals(View.GONE, new ChatBroadcastPop(host, null).vipImage.getVisibility());
    }

    @Test
    public void topTabViewsShowTheBean() {
        HomeTopTabBean bean = new HomeTopTabBean();
        bean.setTitleStr("视频速配");
        bean.setDescStr("立即开始");
        bean.setBgResId(R.mipmap.icon_vip_min);
        bean.setAnimationResName("home_top_tab.svga");
        HomeTopTabView view = new HomeTopTabView(host);
        HomeTopTabView2 view2 = new HomeTopTabView2(host);
        view.setData(bean);
        view2.setData(bean);
        assertEquals("视频速配", view.titleTv.getText().toString());
        assertEquals("立即开始", view2.descTv.getText().toString());
        assertTrue(view.bgFrame.getDrawable() != null);
        SVGAImageView svga = view.findViewById(R.id.svg_image_view);
        // The animation loads asynchronously; its cache key is the asset name it was given.
        TestBackend.await(() -> svga.getDrawable() instanceof SVGADrawable);
        assertEquals("home_top_tab.svga", ((SVGADrawable) svga.getDrawable()).getVideoItem().getCacheKey());
    }
}
