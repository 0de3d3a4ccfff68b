/*
 * Robolectric tests of single VideoSlideAdapter rows against the loopback TestBackend, signed in
 * as user 10001. bind puts one item into a fresh list inside a plain host activity and returns the
 * bound row's view. tap clicks a view after moving the paused clock forward. The first test
 * follows, unfollows, praises and calls user 20002, checking toasts, the item, the bus event and
 * backend state. The second checks that a call to 20003 is refused as busy and that a row bound
 * with showCall false hides or disables its actions.
 */
package com.mf.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hauyu.video.R;
import com.melverix.common.event.AttentionEvent;
import com.mf.funchat.host.TestBackend;
import com.mf.video.adapter.VideoSlideAdapter;
import com.mf.video.entity.VideoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import bus.RxEventBus;
import io.reactivex.disposables.CompositeDisposable;
import login.UserInfoManager;

/** A video row follows (busy guard, event 10030), praises once, calls by type, and a view-only row. */
@RunWith(RobolectricTestRunner.class)
public class VideoSlideAdapterTest {
    Backend backend;
    AppCompatActivity host;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        UserInfoManager.getInstance().clear();
        TestBackend.signIn(10001);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * showCall and isVideoCall go straight to the adapter's constructor, along with a new
     * CompositeDisposable and null as the last argument; each bind replaces the host's content.
     */
    View bind(boolean showCall, boolean isVideoCall, VideoBean.Dto item) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        VideoSlideAdapter adapter = new VideoSlideAdapter(host, new CompositeDisposable(), showCall, isVideoCall, null);
        list.setAdapter(adapter);
        host.setContentView(list);
        List<VideoBean.Dto> items = new ArrayList<>();
        items.add(item);
        adapter.setList(items);
        // Runs the posted layout pass, so position 0 has a bound holder to return.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    static VideoBean.Dto video(long userId) {
        VideoBean.Dto item = new VideoBean.Dto();
        item.user_id = userId;
        item.video_id = 1;
        // Starting from 3 praises, one successful praise shows as 4 below.
        item.praises = 3;
        item.nickname = "小美";
        return item;
    }

    static void tap(View view) {
        // Moves the paused clock 600 ms before each click, so successive taps are 600 ms apart
        // rather than at one instant.
        ShadowPausedSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();
    }

    @Test
    public void followPraiseAndCallGoThroughTheBackend() {
        List<AttentionEvent> events = new ArrayList<>();
        RxEventBus.getDefault().toObservable(AttentionEvent.class).subscribe(events::add);
        VideoBean.Dto item = video(20002);
        View row = bind(true, true, item);
        tap(row.findViewById(R.id.btn_like));
        // The second tap comes while the first follow request is still open, so it only toasts
        // instead of following again.
        tap(row.findViewById(R.id.btn_like));
        assertEquals("慢点，正在请求关注啦~", ShadowToast.getTextOfLatestToast());
        TestBackend.await(() -> item.is_follow);
        assertEquals("已关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", ((TextView) row.findViewById(R.id.tv_like)).getText().toString());
        assertEquals(10030, events.get(0).type);
        assertTrue(events.get(0).isAttention);
        // The backend keeps follows per follower: user 10001's list now holds 20002.
        assertTrue(backend.state.getAsJsonObject("home_follows").getAsJsonArray("10001").contains(new com.google.gson.JsonPrimitive(20002L)));
        // A third tap, after the follow finished, unfollows.
        tap(row.findViewById(R.id.btn_like));
        TestBackend.await(() -> !item.is_follow);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());

        tap(row.findViewById(R.id.btn_praise));
        TestBackend.await(() -> item.is_praise);
        // The backend's praise count went from 3 to 4.
        assertEquals(4, backend.list("home_videos").get(0).getAsJsonObject().get("praises").getAsInt());
        // Praising again only toasts, and the item's count stays 4.
        tap(row.findViewById(R.id.btn_praise));
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(4, item.praises);

        tap(row.findViewById(R.id.layoutCall));
        // With isVideoCall true, a call tap leaves one call check on the backend, whose from is 5
        // and whose to is 20002.
        TestBackend.await(() -> backend.list("home_call_checks").size() == 1);
        JsonObject check = backend.list("home_call_checks").get(0).getAsJsonObject();
        assertEquals(5, check.get("from").getAsInt());
        assertEquals(20002, check.get("to").getAsLong());
    }

    @Test
    public void busyCalleeIsRefusedAndAViewOnlyRowHasNoActions() {
        // The same call tap for user 20003, with isVideoCall false; the backend's answer ends in
        // the busy toast.
        View row = bind(true, false, video(20003));
        tap(row.findViewById(R.id.layoutCall));
        TestBackend.await(() -> "对方忙线中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        // With showCall false the call button is gone, follow and chat are disabled, and ll_like
        // is invisible.
        row = bind(false, false, video(20002));
        assertEquals(View.GONE, row.findViewById(R.id.layoutCall).getVisibility());
        assertFalse(row.findViewById(R.id.btn_like).isEnabled());
        assertFalse(row.findViewById(R.id.btn_chat).isEnabled());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ll_like).getVisibility());
    }
}
