/*
 * Tests the rules HomeFragment follows, using the fragment HomeFragmentHost sets up from CONFIG.
 * The tab test first checks the pages built from the server config. It then stores a per-user
 * cached tab config and a sign-number bean and posts event 1105; the fragment must rebuild from
 * these synchronously. The config test replaces the fragment after setting a null config and then
 * a config without sys. The gift test queues four gift URLs and records which animations actually
 * appear, and in what order.
 */
package com.mf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melverix.common.event.CommonEvent;
import com.mf.funchat.host.TestBackend;
import com.mf.home.mvp.ui.fragment.HomeFragment;
import com.mf.home.mvp.ui.fragment.MatchFragment;
import com.netease.nim.uikit.common.util.DownloadHelper;
import com.netease.nim.uikit.impl.MMKVUtils;
import com.opensource.svgaplayer.SVGADrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import bus.RxEventBus;

/** The rules the home screen rests on: tabs from the per-user cache or the server config, badges, and the gift queue. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends HomeFragmentHost {

    @Test
    public void tabsComeFromServerConfigThenFromTheCachedUserConfig() {
        // CONFIG lists three tabs, so there are 3 pages, and the one at index 1 has CONFIG's
        // second title.
        assertEquals(3, home.vpAdapter.getCount());
        assertEquals("壕友", home.vpAdapter.getPageTitle(1));
        assertEquals(2, home.flagLayout.getChildCount());
        // The bias expected with three tabs; the tolerance 1e-6 absorbs float rounding.
        assertEquals(2f / 3, ((ConstraintLayout.LayoutParams) home.vipIcon.getLayoutParams()).horizontalBias, 1e-6);
        assertEquals(View.GONE, home.freeIcon.getVisibility());

        // The key is the user id 10001 followed by HOME_TAB_CONFIG, so the cache is per user. Of
        // its two entries only the "match" one becomes a page; the one with an empty type does
        // not.
        MMKVUtils.getInstance().encode("10001HOME_TAB_CONFIG", "[{\"type\":\"match\",\"title\":\"速配\"},{\"type\":\"\",\"title\":\"无类型\"}]");
        // A match_card_num of 2 is what makes freeIcon visible below.
        service.setSignNumBean("{\"call_card_num\":0,\"match_card_num\":2}");
        RxEventBus.getDefault().post(new CommonEvent(1105));
        // Asserted right after the post, so the event is handled synchronously.
        assertEquals(1, home.vpAdapter.getCount());
        assertEquals("速配", home.vpAdapter.getPageTitle(0));
        assertTrue(home.fragments.get(0) instanceof MatchFragment);
        assertEquals(1, home.flagLayout.getChildCount());
        assertEquals(View.VISIBLE, home.freeIcon.getVisibility());
    }

    @Test
    public void aMissingConfigOrSysSectionStillShowsTheScreen() {
        // With no config at all, the screen still builds with no pages, and scrolling to the top
        // must not throw.
        service.setConfigInfo(null);
        HomeFragment bare = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, bare).commitNow();
        assertTrue(bare.fragments.isEmpty());
        bare.scrollRecommendToTop();

        // share_config is present but sys is missing; the top item layout must still show.
        service.setConfigInfo("{\"share_config\":{\"home_top_nav\":{\"nav_1\":{\"title\":\"速配\"}}}}");
        HomeFragment noSys = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, noSys).commitNow();
        assertEquals(View.VISIBLE, noSys.homeTopItemLayout.getVisibility());
    }

    @Test
    public void giftsPlayInOrderAndFailedOnesAreSkipped() throws Exception {
        // An empty file named broken is already in the download folder, so that gift's cached copy
        // cannot be parsed. rose and heart are deleted, so they are downloaded fresh.
        File empty = new File(DownloadHelper.FILE_PATH, "broken");
        empty.getParentFile().mkdirs();
        empty.createNewFile();
        new File(DownloadHelper.FILE_PATH, "rose").delete();
        new File(DownloadHelper.FILE_PATH, "heart").delete();
        List<String> played = new ArrayList<>();
        // rose and heart are served by the backend; lost points away from it, and broken hits the
        // empty cached file.
        for (String url : new String[]{backend.url() + "/gift/rose.svga", "http://localhost:1/gift/lost.svga",
                backend.url() + "/gift/broken.svga", backend.url() + "/gift/heart.svga"}) {
            RxEventBus.getDefault().post(new CommonEvent(1003, url));
        }
        // The first gift is loading and the other three wait in the queue.
        assertTrue(home.loadingGift);
        assertEquals(3, home.giftQueue.size());
        TestBackend.await(() -> {
            if (home.svgImage.getDrawable() instanceof SVGADrawable) {
                String key = ((SVGADrawable) home.svgImage.getDrawable()).getVideoItem().getCacheKey();
                // Many polls see the same drawable, so a key is recorded only when it differs from
                // the last one recorded.
                if (played.isEmpty() || !played.get(played.size() - 1).equals(key)) played.add(key);
            }
            return home.giftQueue.isEmpty() && !home.loadingGift && !home.playingGift;
        });
        // Only rose and then heart played; the failed lost and broken gifts were skipped without
        // stopping the queue.
        assertEquals(2, played.size());
        assertTrue(played.get(0).endsWith("rose"));
        assertTrue(played.get(1).endsWith("heart"));
        // The downloaded rose was saved to the download folder.
        assertTrue(new File(DownloadHelper.FILE_PATH, "rose").length() > 0);
    }
}
