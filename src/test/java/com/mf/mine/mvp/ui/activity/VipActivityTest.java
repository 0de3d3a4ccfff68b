/*
 * Tests the VIP screen against the backend that MineHost.start seeds in each test, opening
 * VipActivity with or without extra_id to choose a tier. It checks that the settings load into the
 * binding's views, that the tier is selected from the extra or the server, and that the purchase
 * popup lists tiers and pay choices. Pay choices create orders in mine_pay_orders, the pay SDKs'
 * answers appear as toasts, event 1004 closes the popup, and an offline start shows an error page
 * whose tap reloads.
 */
package com.mf.mine.mvp.ui.activity;

import static com.mf.funchat.host.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.melverix.common.event.CommonEvent;
import com.mf.funchat.host.TestBackend;
import com.mf.mine.R;
import com.mf.mine.host.MineHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bus.RxEventBus;

/** The VIP screen against the backend. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    private static VipActivity open(Integer extraId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipActivity.class);
        // Without extra_id the screen takes its selected tier from the server's answer.
        if (extraId != null) intent.putExtra("extra_id", extraId);
        return Robolectric.buildActivity(VipActivity.class, intent).setup().get();
    }

    @Test
    public void loadsSettingsSelectsGivenTierAndOpensThePurchasePopup() {
        MineHost.start(0, 1, 1);
        VipActivity a = open(8);
        await(() -> "会员套餐".contentEquals(a.binding.tvShoppingTitle.getText()));
        // extra_id 8 selects index 2, whose daily price is shown.
        assertEquals(2, a.selectedIndex);
        assertEquals("0.87元/天", a.binding.tvDayPrice.getText().toString());
        assertEquals(View.VISIBLE, a.binding.tvDayPrice.getVisibility());
        assertEquals(4, a.privilegeAdapter.getData().size());
        assertEquals("立即开通", a.binding.xf.getText().toString());
        a.binding.xf.performClick();
        await(() -> a.openPopWindow.isShowing());
        // Event 1004 closes the open purchase popup.
        RxEventBus.getDefault().post(new CommonEvent(1004));
        await(() -> !a.openPopWindow.isShowing());
    }

    @Test
    public void aPayChoiceCreatesTheChosenTiersOrderAndShowsThePaySdksUnpaidAnswer() {
        MineHost.start(0, 1, 1);
        VipActivity a = open(null);
        a.binding.xf.performClick();
        // The popup lists the tiers. Tapping the 12-month line and then tv_open brings up the pay
        // choices.
        await(() -> MineHost.text("12个月  ¥268") != null);
        MineHost.text("12个月  ¥268").performClick();
        a.openPopWindow.findViewById(R.id.tv_open).performClick();
        await(() -> MineHost.text("微信支付") != null);
        MineHost.text("微信支付").performClick();
        TestBackend.awaitToast("手机未安装微信");
        // Alipay's SDK takes a pay within 3 s of its clock's start for a repeated request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MineHost.text("支付宝支付").performClick();
        TestBackend.awaitToast("系统繁忙，请稍后再试");
        StringBuilder orders = new StringBuilder();
        for (JsonElement o : MineHost.backend.list("mine_pay_orders")) {
            orders.append(o.getAsJsonObject().get("type_id")).append(' ').append(o.getAsJsonObject().get("pay").getAsString())
                    .append(' ').append(o.getAsJsonObject().get("status").getAsString()).append(';');
        }
        // Each pay choice first creates an order for tier 8 with its pay method, and both stay
        // unpaid because neither SDK completes. is_vip therefore stays 0.
        assertEquals("8 wechat unpaid;8 alipay unpaid;", orders.toString());
        assertEquals(0, MineHost.user.get("is_vip").getAsInt());
        // Removing price index 2, which is tier 8, makes the next order fail on the backend with a
        // no-such-tier toast.
        MineHost.backend.list("mine_vip_prices").remove(2);
        MineHost.text("微信支付").performClick();
        TestBackend.awaitToast("会员套餐不存在");
    }

    @Test
    public void tierComesFromTheServerWithoutExtraAndNoneForAnUnknownId() {
        MineHost.start(0, 1, 1);
        VipActivity plain = open(null);
        await(() -> plain.binding.tvShoppingTitle.length() > 0);
        assertEquals(1, plain.selectedIndex);
        VipActivity unknown = open(99);
        await(() -> unknown.binding.tvShoppingTitle.length() > 0);
        // Without the extra, the server picks index 1. An id missing from the list selects
        // nothing, -1.
        assertEquals(-1, unknown.selectedIndex);
    }

    @Test
    public void vipLoadsItsConfigAndRenewText() {
        // With 1 as the first start argument, the button reads as a renewal and no toast appears.
        MineHost.start(1, 1, 1);
        VipActivity a = open(null);
        await(() -> a.binding.tvShoppingTitle.length() > 0);
        assertEquals("立即续费", a.binding.xf.getText().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsTheErrorPageAndRetryReloads() {
        MineHost.start(0, 1, 1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen skips loading. The content is invisible, the buy
        // button is gone, and a tap only toasts without building the popup.
        shadowOf(cm).setActiveNetworkInfo(null);
        VipActivity a = open(null);
        assertEquals(View.GONE, a.binding.xf.getVisibility());
        assertEquals(View.INVISIBLE, a.binding.layoutContent.getVisibility());
        a.binding.xf.performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(null, a.openPopWindow);
        // The error view is the third child of the content's parent, and tapping it reloads and
        // shows the content and button.
        View error = ((android.view.ViewGroup) a.binding.layoutContent.getParent()).getChildAt(2);
        error.performClick();
        await(() -> a.binding.tvShoppingTitle.length() > 0);
        assertEquals(View.VISIBLE, a.binding.layoutContent.getVisibility());
        assertEquals(View.VISIBLE, a.binding.xf.getVisibility());
    }
}
