/*
 * Opens the income-exchange screen the way the app does, through its link, and checks its coin,
 * rmb and transfer lists against the points and verification state served by the mine test host.
 * open waits until the points label matches the host's balance. tap waits for the chosen list to
 * load before tapping, so every test acts only on loaded data. MineHost.start is called again
 * inside a test to change the user's state before the screen is reopened.
 */
package com.mf.mine.mvp.ui.activity;

import static com.mf.funchat.host.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melverix.common.utils.CommonUtil;
import com.mf.funchat.host.TestBackend;
import com.mf.mine.R;
import com.mf.mine.host.MineHost;
import com.mf.mine.mvp.ui.fragment.MineIncomeFragment;
import com.netease.nim.uikit.common.ConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The income exchange, opened by its link, checks each item against the server's points. */
@RunWith(RobolectricTestRunner.class)
public class MineIncomeTest {

    /** Opens the screen as the app does (the 我的收益 link, no extras) and waits for the server's points. */
    private static MineIncomeActivity open() {
        // performLink is given a started activity as its context; the screen it launches is read
        // back with awaitStarted.
        CommonUtil.performLink(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), new ConfigInfo.MineInfo("/mine/MineIncomeActivity"));
        MineIncomeActivity a = Robolectric.buildActivity(MineIncomeActivity.class, TestBackend.awaitStarted()).setup().get();
        await(() -> ("我的积分：" + MineHost.integral()).equals(TestBackend.text(a, R.id.tv_integral)));
        return a;
    }

    /** Taps the item at the position in the list of the income type. */
    private static void tap(MineIncomeActivity a, String type, int position) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager is cast, so the screen is expected to hold only
            // MineIncomeFragment lists.
            MineIncomeFragment list = (MineIncomeFragment) f;
            if (!type.equals(list.incomeType)) continue;
            await(() -> list.adapter.getData().size() > 0);
            MineHost.tapRow(list.recyclerView, position);
        }
    }

    @Test
    public void exchangesACoinItemAfterConfirmAndShowsThePointsLeft() {
        MineHost.start(0, 1, 0);
        MineIncomeActivity a = open();
        assertEquals(3, a.getSupportFragmentManager().getFragments().size());
        tap(a, "coin", 0);
        await(() -> MineHost.text("确定兑换") != null);
        assertNotNull(MineHost.text("花费500积分"));
        MineHost.text("确定兑换").performClick();
        await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MineHost.posted(1004));
        // The confirm dialog named a cost of 500 points and the balance is left at 2500, so the
        // host began this user at 3000.
        assertEquals(2500, MineHost.integral());
        assertEquals(550, MineHost.user.get("coin").getAsLong());
        await(() -> "我的积分：2500".equals(TestBackend.text(a, R.id.tv_integral)));
        assertEquals("2500", a.getIntegral());
    }

    @Test
    public void lockAndBalanceAreCheckedBeforeAnything() {
        MineHost.start(0, 1, 1);
        // Seeding user 10001 with 500 points makes the balance check below refuse the item.
        MineHost.backend.state.getAsJsonObject("mine_integral").addProperty("10001", 500);
        MineIncomeActivity a = open();
        // Item 1 of the coin list is already exchanged today, so it is refused with its own toast.
        tap(a, "coin", 1);
        await(() -> "该商品今日已兑换".equals(ShadowToast.getTextOfLatestToast()));
        tap(a, "coin", 0);
        await(() -> "你的积分不够！".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal opens the confirm dialog.
        assertNull(MineHost.text("确定兑换"));
    }

    @Test
    public void realPersonAndRealNameChecksAskFirst() {
        // With the second argument 0, an rmb item first asks for real-person verification. After
        // restarting with it at 1 but the third at 0, rmb and transfer items ask for real-name
        // verification instead.
        MineHost.start(0, 0, 0);
        tap(open(), "rmb", 0);
        await(() -> MineHost.text("兑换前请先完成真人认证") != null);
        MineHost.start(0, 1, 0);
        MineIncomeActivity a = open();
        tap(a, "rmb", 0);
        await(() -> MineHost.text("提现前请先完成实名认证") != null);
        tap(a, "transfer", 0);
        await(() -> MineHost.text("转赠前请先完成实名认证") != null);
    }

    @Test
    public void payoutOpensTheAccountsAndTransferTheContacts() {
        MineHost.start(0, 1, 1);
        MineIncomeActivity a = open();
        // Once every check passes, an rmb item opens the withdraw-account screen and a transfer
        // item opens the transfer screen.
        tap(a, "rmb", 0);
        Intent next = TestBackend.awaitStarted();
        assertEquals(MinePayEditActivity.class.getName(), next.getComponent().getClassName());
        tap(a, "transfer", 0);
        assertEquals(TransferActivity.class.getName(), TestBackend.awaitStarted().getComponent().getClassName());
    }
}
