/*
 * Tests the withdraw-account chooser, the account-binding form and the withdraw screen against the
 * mine test host. MinePayEditActivity holds two account tabs, each ending in an add row. It keeps
 * the selected account in payDto, which also decides whether confirm is enabled. Confirm hands
 * that account and the item the screen was opened for to WithdrawActivity. Binding stores a new
 * account and makes it the default, and withdrawing spends points from the stored balance while
 * refusing items that cost more.
 */
package com.mf.mine.mvp.ui.activity;

import static com.mf.funchat.host.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melverix.common.entity.PayEditDto;
import com.mf.mine.R;
import com.mf.mine.entity.dto.ShopInfoDto;
import com.mf.mine.host.MineHost;
import com.mf.mine.mvp.ui.fragment.MinePayEditFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Withdraw accounts, binding an account and withdrawing, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class PayAndWithdrawTest {

    @Before
    public void setUp() {
        MineHost.start(0, 1, 1);
    }

    private static MinePayEditActivity openPayEdit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinePayEditActivity.class);
        // Item 3 of the host's shop list is the item being paid out, and it is forwarded unchanged
        // to the withdraw screen.
        intent.putExtra("extra_coin", MineHost.item(3, ShopInfoDto.class));
        MinePayEditActivity a = Robolectric.buildActivity(MinePayEditActivity.class, intent).setup().get();
        // Both tabs must finish loading before tests read them or switch between them.
        await(() -> tab(a, 0).adapter.getData().size() > 0 && tab(a, 1).adapter.getData().size() > 0);
        return a;
    }

    private static MinePayEditFragment tab(MinePayEditActivity a, int index) {
        return (MinePayEditFragment) a.fragments.get(index);
    }

    @Test
    public void listsAccountsSelectsTheServerDefaultAndConfirmOpensWithdraw() {
        MinePayEditActivity a = openPayEdit();
        await(() -> a.payDto != null);
        // The server's default account, id 2, is preselected, and the pager moves to tab 1, where
        // that account is listed.
        assertEquals(2, a.payDto.id);
        assertEquals(1, a.viewPager.getCurrentItem());
        assertTrue(a.sureView.isEnabled());
        assertEquals(2, tab(a, 0).adapter.getData().size());
        // Tab 0 holds one account followed by the add row, which comes last.
        assertTrue(tab(a, 0).adapter.getData().get(1).isAdd);
        MineHost.tap(a.sureView);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((PayEditDto.PayDto) next.getSerializableExtra("extra_pay")).id);
        assertEquals(3, ((ShopInfoDto) next.getSerializableExtra("extra_coin")).id);
        // The toolbar menu switches to edit mode, whose label reads 完成 and which hides confirm.
        a.toolbarMenu.performClick();
        assertEquals("完成", a.toolbarMenu.getText().toString());
        assertEquals(View.GONE, a.sureView.getVisibility());
    }

    @Test
    public void withoutAccountsOnlyTheAddRowShowsAndASelectionEnablesConfirm() {
        // Removing the second stored account and the default leaves tab 1 with only its add row
        // and nothing preselected.
        MineHost.backend.list("mine_withdraw_accounts").remove(1);
        MineHost.backend.state.getAsJsonObject("mine_withdraw_default").remove("10001");
        MinePayEditActivity a = openPayEdit();
        assertEquals(1, tab(a, 1).adapter.getData().size());
        assertTrue(tab(a, 1).adapter.getData().get(0).isAdd);
        assertNull(a.payDto);
        assertFalse(a.sureView.isEnabled());
        // Selecting account id 1 in tab 0 enables confirm; changing to tab 1 clears the selection
        // and disables confirm again.
        MineHost.tapRow(tab(a, 0).recyclerView, 0);
        assertEquals(1, a.payDto.id);
        assertTrue(a.sureView.isEnabled());
        a.viewPager.setCurrentItem(1);
        assertNull(a.payDto);
        assertFalse(a.sureView.isEnabled());
    }

    private static MinePayBindActivity openBind() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinePayBindActivity.class);
        // The form is opened for the alipay account type.
        intent.putExtra("extra_type", "alipay");
        return Robolectric.buildActivity(MinePayBindActivity.class, intent).setup().get();
    }

    private static void fill(MinePayBindActivity a, String account, String name, String id, String phone) {
        a.accountView.setText(account);
        a.nameView.setText(name);
        a.idCardView.setText(id);
        a.phoneView.setText(phone);
    }

    @Test
    public void bindsAnAccountWhenAllFourFieldsAreFilled() {
        MinePayBindActivity a = openBind();
        fill(a, "lisi@example.com", "李四", "110101199202021234", "");
        // Confirm stays disabled while any of the four fields, here the phone, is empty.
        assertFalse(a.sureButton.isEnabled());
        a.phoneView.setText("13900000002");
        assertTrue(a.sureButton.isEnabled());
        MineHost.tap(a.sureButton);
        await(a::isFinishing);
        assertTrue(MineHost.posted(1094));
        assertEquals(3, MineHost.backend.list("mine_withdraw_accounts").size());
        // The new account is the third stored one, id 3, and becomes the user's default.
        assertEquals(3, MineHost.backend.state.getAsJsonObject("mine_withdraw_default").get("10001").getAsInt());
    }

    @Test
    public void emptyFieldsToastAndAFailedCheckShowsTheServerMessage() {
        MinePayBindActivity a = openBind();
        // Tapping confirm with every field empty is refused with a prompt toast.
        MineHost.tap(a.sureButton);
        assertEquals("请先输入账号信息！", ShadowToast.getTextOfLatestToast());
        // A single space as the name gets past the form's own check, but the server refuses it, so
        // nothing is added and the screen stays open.
        fill(a, "lisi@example.com", " ", "110101199202021234", "13900000002");
        MineHost.tap(a.sureButton);
        await(() -> "请填写完整的账号信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(2, MineHost.backend.list("mine_withdraw_accounts").size());
    }

    private static WithdrawActivity openWithdraw(int item) {
        PayEditDto.PayDto pay = new PayEditDto.PayDto();
        pay.id = 1;
        pay.type = "alipay";
        pay.account = "13800000001";
        pay.name = "张三";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class);
        intent.putExtra("extra_coin", MineHost.item(item, ShopInfoDto.class));
        intent.putExtra("extra_pay", pay);
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        // The identity is filled in from the server after the screen opens, so a non-null value
        // means loading has finished.
        await(() -> a.payDto.identity != null);
        return a;
    }

    @Test
    public void withdrawsAgainstTheStoredBalanceAndShowsTheServerMessage() {
        WithdrawActivity a = openWithdraw(3);
        assertEquals("110101199001011234", a.payDto.identity);
        // The account line joins the type label and the account, then the name, separated by two
        // spaces.
        assertEquals("支付宝：13800000001  张三", ((TextView) a.findViewById(R.id.tv_account)).getText().toString());
        MineHost.tap(a.findViewById(R.id.tvSure));
        await(a::isFinishing);
        assertEquals("提现申请已提交，请等待到账", ShadowToast.getTextOfLatestToast());
        assertTrue(MineHost.posted(1004));
        // Withdrawing item 3 leaves 2000 points; item 4 costs more than that, so it is refused and
        // the balance stays at 2000.
        assertEquals(2000, MineHost.integral());
        WithdrawActivity tooDear = openWithdraw(4);
        MineHost.tap(tooDear.findViewById(R.id.tvSure));
        await(() -> "你的积分不够！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tooDear.isFinishing());
        assertEquals(2000, MineHost.integral());
    }
}
