/*
 * Tests the trend notice list of TrendNoticeActivity against the test backend, signed in as 10001.
 * The activity pages notices from home_notices into its adapter and opens a notice's blog in
 * TrendPageDetailActivity. Keyboard callbacks from ImmersionBar show and hide the reply input that
 * posts a reply to that blog. A CommentEvent marks a row's blog as deleted. field() reads private
 * state of ImmersionBar and SmartRefreshLayout so the tests can fire the keyboard and load-more
 * listeners directly and check whether load-more is enabled.
 */
package com.mf.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.BarParams;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.melverix.common.entity.CircleBean;
import com.mf.funchat.host.TestBackend;
import com.mf.trend.mvp.ui.activity.TrendNoticeActivity;
import com.mf.trend.mvp.ui.activity.TrendPageDetailActivity;
import com.mf.trend.other.CommentEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;
import bus.RxEventBus;
import login.UserInfoManager;

/** Trend notices paged, opening the commented blog, replying, and the deleted-blog mark. */
@RunWith(RobolectricTestRunner.class)
public class TrendNoticeActivityTest {
    Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // Clearing the user manager first keeps an earlier test's user from remaining signed in.
        UserInfoManager.getInstance().clear();
        TestBackend.signIn(10001);
    }

    static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void noticeOpensItsBlogAndTheReplyGoesToThatBlog() throws Exception {
        TrendNoticeActivity activity = Robolectric.buildActivity(TrendNoticeActivity.class).setup().get();
        TestBackend.await(() -> activity.adapter.getData().size() == 1);
        // Idling lets the RecyclerView bind row 0 before its view holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrendPageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("周末去海边", ((List<CircleBean>) detail.getSerializableExtra("list")).get(0).content);

        // Firing the stored keyboard listener by hand shows the input layout. The reply then goes
        // to blog 1, clears the input, and is appended at the end of home_notices.
        OnKeyboardListener keyboard = (OnKeyboardListener) field(ImmersionBar.with(activity).getBarParams(), BarParams.class, "onKeyboardListener");
        keyboard.onKeyboardChange(true, 600);
        assertEquals(View.VISIBLE, activity.bottomInputLayout.getVisibility());
        activity.commentInput.setText("谢谢");
        activity.findViewById(R.id.tv_send).performClick();
        TestBackend.await(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", activity.commentInput.getText().toString());
        JsonArray notices = backend.list("home_notices");
        JsonObject reply = notices.get(notices.size() - 1).getAsJsonObject();
        assertEquals(1, reply.get("blog_id").getAsInt());
        assertEquals("谢谢", reply.get("content").getAsString());
        keyboard.onKeyboardChange(false, 0);
        assertEquals(View.GONE, activity.bottomInputLayout.getVisibility());

        // After this event the first row shows its tv_notice_deleted mark.
        RxEventBus.getDefault().post(new CommentEvent(-2, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_notice_deleted).getVisibility());
    }

    @Test
    public void noticesPageUntilAShortPageAndAMissingBlogShowsTheTip() throws Exception {
        JsonArray notices = backend.list("home_notices");
        // With 24 copies the list holds 25 notices, all copies pointing at blog 99. The first page
        // brings 20 with load-more enabled. The second brings the last 5, a short page, so mPage
        // becomes 2 and load-more is turned off.
        for (int i = 0; i < 24; i++) {
            JsonObject n = notices.get(0).getAsJsonObject().deepCopy();
            n.addProperty("content", "评论" + i);
            n.addProperty("blog_id", 99);
            notices.add(n);
        }
        TrendNoticeActivity activity = Robolectric.buildActivity(TrendNoticeActivity.class).setup().get();
        TestBackend.await(() -> activity.adapter.getData().size() == 20);
        assertTrue((Boolean) field(activity.refreshLayout, SmartRefreshLayout.class, "mEnableLoadMore"));
        ((OnLoadMoreListener) field(activity.refreshLayout, SmartRefreshLayout.class, "mLoadMoreListener")).onLoadMore(activity.refreshLayout);
        TestBackend.await(() -> activity.adapter.getData().size() == 25);
        assertEquals(2, activity.mPage);
        assertFalse((Boolean) field(activity.refreshLayout, SmartRefreshLayout.class, "mEnableLoadMore"));

        // Blog 99 does not exist, so the popup shows the not-found text.
        activity.mPresenter.loadBlogDetail(99);
        TestBackend.await(() -> activity.popWindow != null);
        assertEquals("动态不存在", activity.popWindow.getContentTextView().getText().toString());

        // Emptying the list and reloading page 1 leaves the adapter empty, which must show its
        // empty view.
        notices.remove(0);
        for (int i = notices.size() - 1; i >= 0; i--) notices.remove(i);
        activity.mPage = 1;
        activity.mPresenter.loadNotices(1);
        TestBackend.await(() -> activity.adapter.getData().isEmpty());
        assertTrue(activity.adapter.hasEmptyView());
    }
}
