package com.mf.mine.mvp.ui.activity;

import static com.mf.funchat.host.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mf.mine.host.MineTest;
import com.mf.mine.mvp.ui.fragment.MineIncomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B11: the income exchange list, its checks and where each item leads. */
@RunWith(RobolectricTestRunner.class)
public class MineIncomeTest {

    private static MineIncomeActivity open(String type, String integral) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineIncomeActivity.class);
        intent.putExtra("income_type", type);
        intent.putExtra("integral", integral);
        return Robolectric.buildActivity(MineIncomeActivity.class, intent).setup().get();
    }

    /** Opens the list of the type and taps the item at the position. */
    private static MineIncomeActivity tap(String type, String integral, int position) {
        MineIncomeActivity a = open(type, integral);
        MineIncomeFragment f = (MineIncomeFragment) a.getSupportFragmentManager().getFragments().get(0);
        await(() -> f.adapter.getData().size() > 0);
        MineTest.tapRow(f.recyclerView, position);
        return a;
    }

    @Test
    public void exchangesACoinItemAfterConfirm() {
        MineTest.start(0, 1, 0);
        tap("coin", "3000", 0);
        await(() -> MineTest.text("确定兑换") != null);
        assertNotNull(MineTest.text("花费500积分"));
        MineTest.text("确定兑换").performClick();
        await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MineTest.posted(1004));
        assertEquals(2500, MineTest.integral());
        assertEquals(550, MineTest.user.get("coin").getAsLong());
    }

    @Test
    public void lockAndBalanceAreCheckedBeforeAnything() {
        MineTest.start(0, 1, 1);
        tap("coin", "3000", 1);
        await(() -> "该商品今日已兑换".equals(ShadowToast.getTextOfLatestToast()));
        tap("coin", "500", 0);
        await(() -> "你的积分不够！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MineTest.text("确定兑换"));
        MineTest.backend.state.getAsJsonObject("mine_integral").addProperty("10001", 100);
        ShadowToast.reset();
        tap("coin", "3000", 0);
        await(() -> "你的积分不够！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void realPersonAndRealNameChecksAskFirst() {
        MineTest.start(0, 0, 0);
        tap("rmb", "3000", 0);
        await(() -> MineTest.text("兑换前请先完成真人认证") != null);
        MineTest.start(0, 1, 0);
        tap("rmb", "3000", 0);
        await(() -> MineTest.text("提现前请先完成实名认证") != null);
        tap("transfer", "3000", 0);
        await(() -> MineTest.text("转赠前请先完成实名认证") != null);
    }

    @Test
    public void payoutOpensTheAccountsAndTransferTheContacts() {
        MineTest.start(0, 1, 1);
        MineIncomeActivity rmb = tap("rmb", "3000", 0);
        await(() -> shadowOf(rmb).peekNextStartedActivity() != null);
        Intent next = shadowOf(rmb).getNextStartedActivity();
        assertEquals(MinePayEditActivity.class.getName(), next.getComponent().getClassName());
        MineIncomeActivity transfer = tap("transfer", "3000", 0);
        await(() -> shadowOf(transfer).peekNextStartedActivity() != null);
        assertEquals(TransferActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
    }
}
