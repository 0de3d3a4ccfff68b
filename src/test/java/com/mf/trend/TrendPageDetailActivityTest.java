/*
 * Robolectric tests that drive TrendPageDetailActivity against the loopback TestBackend, signed in
 * as user 10001. Each test builds the activity through controller, which tearDown winds down, and
 * polls with TestBackend.await because pages load asynchronously. The first test selects item 1 so
 * its video plays, toggles playback, then posts bus events and checks the adapter items and the
 * gift view. The second traces page, which rises for a further load and falls back to 1 when that
 * load brings nothing or fails.
 */
package com.mf.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melverix.common.event.AttentionEvent;
import com.melverix.common.event.CommonEvent;
import com.mf.funchat.host.TestBackend;
import com.mf.trend.mvp.ui.activity.TrendPageDetailActivity;
import com.opensource.svgaplayer.SVGADrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import backend.Backend;
import bus.RxEventBus;
import login.UserInfoManager;

/** The blog pager loads pages, plays the selected video, plays gifts and follows events. */
@RunWith(RobolectricTestRunner.class)
public class TrendPageDetailActivityTest {
    Backend backend;
    ActivityController<TrendPageDetailActivity> controller;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        UserInfoManager.getInstance().clear();
        TestBackend.signIn(10001);
        // Gives the shadow player a length of 10 000 ms and no preparation delay for this path, so
        // a player pointed at it can prepare and report playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/video/gym.mp4"), new ShadowMediaPlayer.MediaInfo(10_000, 0));
    }

    /** Ends the screen, so its event subscriptions do not outlive the test. */
    @After
    public void tearDown() {
        // Null when a test failed before it built the activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void blogsLoadVideoPlaysAndEventsUpdateTheItems() {
        // Kept in the field so tearDown still destroys the activity when an assertion below fails.
        TrendPageDetailActivity activity = (controller = Robolectric.buildActivity(TrendPageDetailActivity.class).setup()).get();
        TestBackend.await(() -> activity.adapter.getData().size() == 3);
        activity.viewPager.setCurrentItem(1, false);
        // Runs the work the page change posted to the main looper, with 100 ms on the paused
        // clock, before waiting for playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestBackend.await(() -> activity.videoView.isPlaying());
        // Each onVideoClick flips playback: the first call pauses, the second resumes.
        activity.onVideoClick(null, null);
        assertFalse(activity.videoView.isPlaying());
        activity.onVideoClick(null, null);
        assertTrue(activity.videoView.isPlaying());

        // Type 10030 for user 20001 with true should end as is_follow 1 on item 1; type 10027
        // carrying user 20002 as is_accost 1 on item 2.
        RxEventBus.getDefault().post(new AttentionEvent(10030, 20001, true));
        CommonEvent accost = new CommonEvent(10027);
        accost.userId = 20002;
        RxEventBus.getDefault().post(accost);
        // Runs what the subscribers left on the main looper before the items are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adapter.getItem(1).is_follow);
        assertEquals(1, activity.adapter.getItem(2).is_accost);

        // Type 1109 carries a .svga URL on the backend; the gift view ends with an SVGADrawable
        // once it is fetched and parsed.
        RxEventBus.getDefault().post(new CommonEvent(1109, backend.url() + "/gift/heart.svga"));
        TestBackend.await(() -> activity.giftView.getDrawable() instanceof SVGADrawable);
    }

    @Test
    public void anEmptyOrFailedPageRollsThePageBack() {
        TrendPageDetailActivity activity = (controller = Robolectric.buildActivity(TrendPageDetailActivity.class).setup()).get();
        TestBackend.await(() -> activity.adapter.getData().size() == 3);
        // Page 1 holds the three items, so the next loadData(false) asks for page 2.
        TestBackend.await(() -> activity.page == 1);
        activity.loadData(false);
        // Selecting another of the last items while that page loads asks for no further page.
        activity.pageChangeCallback.onPageSelected(2);
        assertEquals(2, activity.page);
        // That page brought nothing, so page falls back to 1 and the list keeps its 3 items.
        TestBackend.await(() -> activity.page == 1);
        assertEquals(3, activity.adapter.getData().size());

        // With the server stopped every request fails, and both a further load and a refresh must
        // leave page at 1 and the list untouched.
        backend.stop();
        activity.loadData(false);
        TestBackend.await(() -> activity.page == 1);
        activity.loadData(true);
        TestBackend.await(() -> activity.page == 1 && !activity.refreshLayout.isLoading());
        assertEquals(3, activity.adapter.getData().size());
    }
}
