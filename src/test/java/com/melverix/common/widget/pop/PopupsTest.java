/*
 * Exercises the red packet receive and details popups and RecommendVideoPop against the backend
 * started by TestBackend.start(), signed in as user 10001. The open helper builds a receive popup
 * whose callback appends a result code to results, shows a packet and taps its open button. The
 * tests then wait with TestBackend.await for the asynchronous request and check titles,
 * visibilities, result codes and the coin balance the backend stores. In these tests, packet 1
 * credits a share, packet 2 is fully claimed and packet 3 is expired. The video popup tests
 * advance the main looper to drive its countdown.
 */
package com.melverix.common.widget.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melverix.common.R;
import com.melverix.common.entity.RCVideoBean;
import com.melverix.common.entity.RedDetailInfo;
import com.mf.funchat.host.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import login.UserInfoManager;

/** Red packet opening and records, and the recommended video call popup. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    Backend backend;
    AppCompatActivity host;
    /**
     * Collects every code the receive popup passes to its callback, one entry per reported result.
     */
    List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // Clears any earlier user before signing in, so the session belongs to 10001 alone.
        UserInfoManager.getInstance().clear();
        TestBackend.signIn(10001);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * complete and expire are 0/1 flags, and creator is the user id that made the packet.
     */
    static RedDetailInfo info(long creator, int complete, int expire) {
        RedDetailInfo info = new RedDetailInfo();
        info.title = "阿杰的红包";
        info.des = "恭喜发财";
        info.create_red_packet_user_id = creator;
        info.is_complete = complete;
        info.is_expire = expire;
        return info;
    }

    RedEnvelopeReceivePopWindow open(int id, RedDetailInfo info) {
        RedEnvelopeReceivePopWindow pop = new RedEnvelopeReceivePopWindow(host, results::add);
        pop.showPacket(id, info);
        // The click sends the request asynchronously, so callers must wait before reading its
        // outcome.
        pop.openButton.performClick();
        return pop;
    }

    @Test
    public void openingAPacketCreditsTheShareAndShowsTheRecords() {
        RedEnvelopeReceivePopWindow pop = open(1, info(20001, 0, 0));
        // Straight after the tap on another user's packet, the detail button is still hidden.
        assertEquals(View.INVISIBLE, pop.detailButton.getVisibility());
        // Waits for result code 1, the details popup opened by the receive popup, and its record
        // adapter.
        TestBackend.await(() -> results.contains(1) && pop.detailsPopup != null && pop.detailsPopup.adapter != null);
        RedEnvelopeDetailsPopWindow details = pop.detailsPopup;
        assertEquals("30", details.goldView.getText().toString());
        assertEquals(View.VISIBLE, details.myGoldView.getVisibility());
        assertEquals("已领取1/2个", details.receivedView.getText().toString());
        assertEquals("阿杰的红包", details.formNameView.getText().toString());
        // The user held 500 coins before, as the next test shows, so the 30-coin share makes 530.
        assertEquals(530, backend.userById(10001).get("coin").getAsLong());

        // Opening the same packet again ends in a toast with the open button hidden and no new
        // callback, so results still holds one code.
        RedEnvelopeReceivePopWindow again = open(1, info(20001, 0, 0));
        TestBackend.await(() -> "你已领取过该红包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, again.openButton.getVisibility());
        assertEquals(1, results.size());
    }

    @Test
    public void allClaimedAndExpiredPacketsReportTheirCodes() {
        RedEnvelopeReceivePopWindow claimed = open(2, info(20001, 0, 0));
        TestBackend.await(() -> results.contains(2));
        assertEquals("手慢了，红包已领完", claimed.titleView.getText().toString());
        assertEquals(View.VISIBLE, claimed.detailButton.getVisibility());
        // Packet 3 was created by the signed-in user, so its detail button shows even before the
        // result comes back.
        RedEnvelopeReceivePopWindow expired = open(3, info(10001, 0, 0));
        assertEquals(View.VISIBLE, expired.detailButton.getVisibility());
        TestBackend.await(() -> results.contains(3));
        assertEquals("红包超过领取有效期", expired.titleView.getText().toString());
        // Neither packet credited anything, so the balance stays at 500.
        assertEquals(500, backend.userById(10001).get("coin").getAsLong());

        RedEnvelopeReceivePopWindow complete = new RedEnvelopeReceivePopWindow(host, results::add);
        // With is_complete and is_expire set, the popup sets the title and hides the open button
        // during showPacket, before any tap or request.
        complete.showPacket(2, info(20001, 1, 1));
        assertEquals("手慢了，红包已领完", complete.titleView.getText().toString());
        assertEquals(View.INVISIBLE, complete.openButton.getVisibility());
    }

    @Test
    public void recordsOfAPacketNotReceivedHideTheGoldAndIdZeroDoesNothing() {
        RedEnvelopeDetailsPopWindow details = new RedEnvelopeDetailsPopWindow(host);
        // Id 0 loads nothing: after 500 ms of looper time the adapter is still null.
        details.showPacket(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(details.adapter);
        details.showPacket(2);
        TestBackend.await(() -> details.adapter != null);
        // The user received no share of packet 2, so both gold views are GONE. The single record
        // belongs to user 20002.
        assertEquals(View.GONE, details.goldView.getVisibility());
        assertEquals(View.GONE, details.myGoldView.getVisibility());
        assertEquals("已领取1/1个", details.receivedView.getText().toString());
        assertEquals(1, details.adapter.getData().size());
        assertEquals(20002, details.adapter.getData().get(0).user_id);
    }

    @Test
    public void recommendedCallCountsDownAnswersAndCloses() {
        RCVideoBean bean = new RCVideoBean();
        bean.nickname = "小美";
        bean.to_user_id = "20002";
        RecommendVideoPop pop = new RecommendVideoPop(host, bean);
        pop.showPopupWindow();
        // About one second of looper time starts the countdown, so the answer label begins with
        // "接听(5".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TextView answer = pop.findViewById(R.id.tvAnswer);
        assertEquals("小美", ((TextView) pop.findViewById(R.id.tvName)).getText().toString());
        assertTrue(answer.getText().toString().startsWith("接听(5"));
        // Answering posts one call check to the backend, with a from value of 2.
        answer.performClick();
        TestBackend.await(() -> backend.list("home_call_checks").size() == 1);
        assertEquals(2, backend.list("home_call_checks").get(0).getAsJsonObject().get("from").getAsInt());

        RecommendVideoPop timed = new RecommendVideoPop(host, bean);
        timed.showPopupWindow();
        // After 61 seconds without an answer, the timer is cleared, state returns to 0 and the
        // popup is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(timed.timer);
        assertEquals(0, timed.state);
        assertFalse(timed.isShowing());

        RecommendVideoPop closed = new RecommendVideoPop(host, bean);
        closed.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping del closes the popup, and one second later the timer is null and its disposables
        // are disposed.
        closed.findViewById(R.id.del).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(closed.timer);
        assertTrue(closed.compositeDisposable.isDisposed());
    }
}
