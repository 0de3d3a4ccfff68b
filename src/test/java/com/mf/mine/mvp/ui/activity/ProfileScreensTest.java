/*
 * Drives the authentication status, alipay certification, dress-up, grade and note-exchange
 * screens against a fresh test backend with user 10001 signed in. Most tests open a screen through
 * its router path or a helper, pick it up with started, and then wait for text the server fills
 * in. The user JsonObject returned by signIn is the record the backend reads. Changing it
 * mid-test, as the dress-up test does with is_vip, therefore changes what the server answers next.
 */
package com.mf.mine.mvp.ui.activity;

import static com.mf.funchat.host.TestBackend.awaitToast;
import static com.mf.funchat.host.TestBackend.text;
import static com.mf.funchat.host.TestBackend.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.melverix.common.utils.ARouterUtils;
import com.mf.funchat.host.TestBackend;
import com.mf.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;
import login.UserInfoManager;

/** The auth status, alipay certify, dress-up, grade and note value screens against the backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    private Backend backend;
    private JsonObject user;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // Kept so tests can set flags on the signed-in user and read back what the backend wrote.
        user = TestBackend.signIn(10001);
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void authStatusShowsInfoRealAndSelfStatus() {
        // With is_real 0 but an entry under real_applies for 10001, the real-person status reads
        // as under review. No stored identity and no is_self give the none and not-verified texts.
        user.addProperty("is_real", 0);
        backend.state.add("real_applies", new JsonObject());
        backend.state.getAsJsonObject("real_applies").add("10001", new JsonObject());
        ARouter.getInstance().build("/mine/AuthStatusActivity").navigation();
        AuthStatusActivity a = started(AuthStatusActivity.class);
        TestBackend.await(() -> !text(a, R.id.tv_auth_self).isEmpty() && !text(a, R.id.tv_auth_real).isEmpty() && !text(a, R.id.tv_auth_info).isEmpty());
        assertEquals("实名信息：无", text(a, R.id.tv_auth_info));
        assertEquals("真人认证：真人认证审核中", text(a, R.id.tv_auth_real));
        assertEquals("实名认证：未实名认证", text(a, R.id.tv_auth_self));
    }

    @Test
    public void alipayCertifyGivesAPageAndTheResultTogglesOnceItIsDone() throws Exception {
        ARouter.getInstance().build("/mine/CertifyActivity").navigation();
        CertifyActivity a = started(CertifyActivity.class);
        type(a, R.id.et_certify_name, "张三");
        type(a, R.id.et_certify_identity, "11010119900307123X");
        type(a, R.id.et_certify_account, "13800000001");
        a.findViewById(R.id.tv_certify_submit).performClick();
        TestBackend.await(() -> !text(a, R.id.tv_certify_url).isEmpty());
        String url = text(a, R.id.tv_certify_url);
        // The certification link is also started as an intent whose data is that URL.
        assertEquals(url, shadowOf(a).getNextStartedActivity().getDataString());

        a.findViewById(R.id.tv_certify_query).performClick();
        // Querying before the page has been requested reports that certification is not yet done.
        TestBackend.await(() -> "尚未完成认证".equals(text(a, R.id.tv_certify_result)));
        // Requesting the page over HTTP is what completes certification on the backend; the next
        // query then reports success and is_self becomes 1.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(HttpURLConnection.HTTP_OK, page.getResponseCode());
        a.findViewById(R.id.tv_certify_query).performClick();
        TestBackend.await(() -> "认证成功".equals(text(a, R.id.tv_certify_result)));
        assertEquals(1, user.get("is_self").getAsInt());

        AuthStatusActivity status = Robolectric.buildActivity(AuthStatusActivity.class).setup().get();
        TestBackend.await(() -> text(status, R.id.tv_auth_info).startsWith("实名信息：张三"));
        // The 18-character number is masked to its first 3 and last 4 characters, with 11
        // asterisks between them.
        assertEquals("实名信息：张三 110***********123X", text(status, R.id.tv_auth_info));
    }

    @Test
    public void aBadIdNumberIsRefusedWithTheServerMessage() {
        CertifyActivity a = Robolectric.buildActivity(CertifyActivity.class).setup().get();
        type(a, R.id.et_certify_name, "张三");
        type(a, R.id.et_certify_identity, "12345");
        type(a, R.id.et_certify_account, "13800000001");
        a.findViewById(R.id.tv_certify_submit).performClick();
        awaitToast("身份证号格式不正确");
        // When the number is refused, no link is shown.
        assertEquals("", text(a, R.id.tv_certify_url));
    }

    @Test
    public void dressUpListsCategoriesAndMaterialsAndAVipSetsOne() {
        ARouterUtils.toVipDressUp(1, false);
        VipDressUpActivity a = started(VipDressUpActivity.class);
        LinearLayout tabs = a.findViewById(R.id.ll_dress_tabs), list = a.findViewById(R.id.ll_dress_list);
        // The three tabs and the first tab's two materials appear only after the categories load.
        TestBackend.await(() -> tabs.getChildCount() == 3 && list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        // Using a material without VIP is refused with a toast.
        awaitToast("开通VIP后才能使用");
        user.addProperty("is_vip", 1);
        list.getChildAt(1).performClick();
        // After is_vip is set, the same tap succeeds and the item's label gains the in-use suffix.
        TestBackend.await(() -> ((TextView) list.getChildAt(1)).getText().toString().equals("玫瑰头像框（使用中）"));
        tabs.getChildAt(1).performClick();
        // Picking the second tab replaces the list with that category's single item.
        TestBackend.await(() -> list.getChildCount() == 1 && ((TextView) list.getChildAt(0)).getText().toString().equals("跑车"));
    }

    @Test
    public void dressUpWithoutALoginShowsTheEmptyState() {
        // An empty token leaves no signed-in user, so the screen shows its empty view and no tabs.
        UserInfoManager.getInstance().setToken("");
        VipDressUpActivity a = Robolectric.buildActivity(VipDressUpActivity.class).setup().get();
        TestBackend.await(() -> a.findViewById(R.id.tv_dress_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.ll_dress_tabs)).getChildCount());
    }

    @Test
    public void gradeShowsTheLevelOfTheStoredExperience() {
        ARouter.getInstance().build("/mine/GradeActivity").withString("type", "wealth").navigation();
        GradeActivity a = started(GradeActivity.class);
        TestBackend.await(() -> "Lv.2".equals(text(a, R.id.tv_grade_level)));
        // 800 experience shows as level 2, whose bar runs to 2000.
        assertEquals("经验 800/2000", text(a, R.id.tv_grade_exp));
        assertEquals("财富等级", text(a, R.id.toolbar_title));
    }

    @Test
    public void anUnknownGradeTypeShowsTheServerMessage() {
        // A type the server does not know gets the server's error toast.
        Robolectric.buildActivity(GradeActivity.class, new Intent().putExtra("type", "fame")).setup();
        awaitToast("等级类型错误");
    }

    @Test
    public void noteValueIsQuotedAndExchangedAgainstTheStoredBalance() {
        ARouterUtils.toIntegralDetailedActivity(1);
        IntegralDetailedActivity a = started(IntegralDetailedActivity.class);
        // The user starts with 1200 notes and 500 coins, exchanged at 10 notes per coin.
        TestBackend.await(() -> "音符：1200".equals(text(a, R.id.tv_note_balance)));
        assertEquals("金币：500（10音符兑1金币）", text(a, R.id.tv_note_coin));
        type(a, R.id.et_note_value, "500");
        a.findViewById(R.id.tv_note_quote).performClick();
        // A quote for 500 notes gives 500 / 10 = 50 coins; exchanging leaves 1200 - 500 = 700
        // notes and 500 + 50 = 550 coins.
        TestBackend.await(() -> "可兑换50金币".equals(text(a, R.id.tv_note_confirm)));
        a.findViewById(R.id.tv_note_exchange).performClick();
        TestBackend.await(() -> "音符：700".equals(text(a, R.id.tv_note_balance)));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("金币：550（10音符兑1金币）", text(a, R.id.tv_note_coin));
    }

    @Test
    public void tooFewNotesGetNoQuoteAndTooManyAreRefused() {
        IntegralDetailedActivity a = Robolectric.buildActivity(IntegralDetailedActivity.class).setup().get();
        TestBackend.await(() -> "音符：1200".equals(text(a, R.id.tv_note_balance)));
        type(a, R.id.et_note_value, "5");
        a.findViewById(R.id.tv_note_quote).performClick();
        // 5 notes is below the 10 needed for one coin, so no amount is quoted.
        TestBackend.await(() -> "音符数不足兑换1金币".equals(text(a, R.id.tv_note_confirm)));
        type(a, R.id.et_note_value, "5000");
        a.findViewById(R.id.tv_note_quote).performClick();
        // 5000 notes would give 500 coins but exceeds the 1200 held; the quote says so, and the
        // exchange is refused.
        TestBackend.await(() -> "可兑换500金币，音符不足".equals(text(a, R.id.tv_note_confirm)));
        a.findViewById(R.id.tv_note_exchange).performClick();
        awaitToast("音符不足");
        // Both balances are left unchanged after the refusal.
        assertEquals(1200, backend.state.getAsJsonObject("note_values").get("10001").getAsInt());
        assertEquals(500, user.get("coin").getAsInt());
    }
}
