/*
 * Drives the logout, more/update, teen-mode, visitor and real-name settings screens against the
 * test backend, signed in as user 10001 before each test. Screens are started through ARouter
 * paths or the CommonUtil and ARouterUtils helpers, and TestBackend.started fetches the created
 * activity. Every screen shows its state in tv_settings_info and acts through btn_settings_first
 * and btn_settings_second, which awaitInfo and click depend on. Tests edit backend.state
 * (account_destroy, app_update, id_cards) to steer the backend's answers and read it back to check
 * what a screen stored.
 */
package com.mf.mine.mvp.ui.activity;

import static com.mf.funchat.host.TestBackend.awaitToast;
import static com.mf.funchat.host.TestBackend.text;
import static com.mf.funchat.host.TestBackend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.melverix.common.utils.ARouterUtils;
import com.melverix.common.utils.CommonUtil;
import com.mf.funchat.host.TestBackend;
import com.mf.mine.R;
import com.netease.nim.uikit.impl.MMKVUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

/** Screens of the settings presenters against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.signIn(10001);
    }

    /**
     * navigation() only asks the router to start the screen, and started(type) returns the created
     * activity, so the path and the class must name the same screen.
     */
    public static <T extends Activity> T open(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation();
        return started(type);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * contains rather than equals, because the info text can join several lines, for example "当前版本
     * 1.0\n已是最新版本".
     */
    public static void awaitInfo(Activity a, String text) {
        TestBackend.await(() -> text(a, R.id.tv_settings_info).contains(text));
    }

    @Test
    public void logoutAppliesWithReasonAndRollsBack() {
        LogoutActivity a = open("/mine/LogoutActivity", LogoutActivity.class);
        awaitInfo(a, "账号状态正常");
        // Row 1 chooses a preset reason and the first field adds free text. The stored reason is
        // the row label and the text joined by "，", as the endsWith check shows.
        a.rows.getChildAt(1).performClick();
        a.first.setText("不想玩了");
        click(a, R.id.btn_settings_first);
        awaitInfo(a, "账号注销审核中");
        assertTrue(text(a, R.id.tv_settings_info).endsWith("原因：找到对象了，不想玩了"));
        // Status 1 under account_destroy/10001 is what the backend keeps while the application is
        // under review.
        assertEquals(1, backend.state.getAsJsonObject("account_destroy").getAsJsonObject("10001").get("status").getAsInt());
        click(a, R.id.btn_settings_second);
        awaitToast("已撤销注销申请");
        awaitInfo(a, "账号状态正常");
    }

    @Test
    public void logoutRefusesMissingReasonRepeatAndNeedlessRollback() {
        LogoutActivity a = open("/mine/LogoutActivity", LogoutActivity.class);
        // With no row selected, submit is refused on the screen. Rollback is refused while nothing
        // has been applied for. After row 0 is chosen and submitted, a second submit is refused as
        // a repeat.
        click(a, R.id.btn_settings_first);
        awaitToast("请选择注销原因");
        click(a, R.id.btn_settings_second);
        awaitToast("未申请注销账号");
        a.rows.getChildAt(0).performClick();
        click(a, R.id.btn_settings_first);
        awaitInfo(a, "账号注销审核中");
        click(a, R.id.btn_settings_first);
        awaitToast("已提交注销申请，请勿重复提交");
    }

    @Test
    public void moreShowsNewVersionAndOpensItsLink() {
        MoreActivity a = open("/mine/MoreActivity", MoreActivity.class);
        awaitInfo(a, "发现新版本 1.1.0");
        click(a, R.id.btn_settings_second);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse("https://download.example.com/funchat-1.1.0.apk"), view.getData());
    }

    @Test
    public void moreSaysUpToDateAndIgnoresAMissingRelease() {
        // A title equal to the current version 1.0 reads as no update, so the button that opens
        // the download link is hidden.
        backend.state.getAsJsonObject("app_update").addProperty("title", "1.0");
        MoreActivity a = open("/mine/MoreActivity", MoreActivity.class);
        awaitInfo(a, "已是最新版本");
        assertEquals(View.GONE, a.findViewById(R.id.btn_settings_second).getVisibility());
        // With app_update removed, a refresh gets no release. There is no new text to await, so
        // the io scheduler is forced to trampoline and the main looper is idled to finish the
        // reload before the assertion. reset() runs in finally so that later tests get the default
        // schedulers back.
        backend.state.remove("app_update");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            click(a, R.id.btn_settings_first);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        // The text is unchanged, so a missing release keeps the last answer on screen.
        assertEquals("当前版本 1.0\n已是最新版本", text(a, R.id.tv_settings_info));
    }

    @Test
    public void teenModeClosesAndReopensWithItsPassword() {
        // The teen flag is written to MMKV before the screen opens, so the screen starts in the
        // "on" state.
        MMKVUtils.getInstance().encode(TeenModeActivity.KEY_TEEN, true);
        ARouterUtils.toFindTeenConfirmActivity();
        TeenModeActivity a = started(TeenModeActivity.class);
        assertEquals("青少年模式已开启", text(a, R.id.tv_settings_info));
        // 0000 is refused and 1234 closes the mode, which also clears the MMKV flag. Closing again
        // only toasts that the mode is not on.
        a.first.setText("0000");
        click(a, R.id.btn_settings_first);
        awaitToast("密码错误");
        a.first.setText("1234");
        click(a, R.id.btn_settings_first);
        awaitToast("青少年模式已关闭");
        assertEquals("青少年模式未开启", text(a, R.id.tv_settings_info));
        assertFalse(MMKVUtils.getInstance().decodeBoolean(TeenModeActivity.KEY_TEEN));
        click(a, R.id.btn_settings_first);
        awaitToast("青少年模式未开启");
        // "56" is refused as not four digits. After 5678 reopens the mode, 1234 is refused, so the
        // new password has replaced the old one.
        a.first.setText("56");
        click(a, R.id.btn_settings_second);
        awaitToast("请输入4位数字密码");
        a.first.setText("5678");
        click(a, R.id.btn_settings_second);
        awaitToast("青少年模式已开启");
        assertTrue(MMKVUtils.getInstance().decodeBoolean(TeenModeActivity.KEY_TEEN));
        a.first.setText("1234");
        click(a, R.id.btn_settings_first);
        awaitToast("密码错误");
    }

    @Test
    public void visitorsLoadPageByPage() {
        VisitorActivity a = open("/mine/VisitorActivity", VisitorActivity.class);
        // The backend reports 7 visitors but the first page shows 5 rows. The first button loads
        // the other 2 and then hides itself because no pages are left.
        awaitInfo(a, "共有7位访客");
        assertEquals(5, a.rows.getChildCount());
        assertTrue(((TextView) a.rows.getChildAt(0)).getText().toString().startsWith("阿杰"));
        click(a, R.id.btn_settings_first);
        TestBackend.await(() -> a.rows.getChildCount() == 7);
        assertEquals(View.GONE, a.findViewById(R.id.btn_settings_first).getVisibility());
    }

    private RealNameActivity openRealName() throws Exception {
        CommonUtil.performSelf(null);
        return started(RealNameActivity.class);
    }

    private static void pickImage(RealNameActivity a, int row) throws Exception {
        // Three bytes are enough for the picked file. The screen must start an ACTION_GET_CONTENT
        // request for result, or getNextStartedActivityForResult finds nothing to answer.
        File file = File.createTempFile("card", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        a.rows.getChildAt(row).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void realNameUploadsReadsSubmitsAndPasses() throws Exception {
        RealNameActivity a = openRealName();
        pickImage(a, 0);
        // Waiting for front makes the back-side pick follow the front upload. The second pick
        // triggers recognition, which fills first and second from the stored card.
        TestBackend.await(() -> a.front != null);
        pickImage(a, 1);
        awaitInfo(a, "身份证识别成功");
        assertEquals("林小雨", a.first.getText().toString());
        assertEquals("11010119900101123X", a.second.getText().toString());
        click(a, R.id.btn_settings_first);
        awaitInfo(a, "已提交，审核中");
        click(a, R.id.btn_settings_second);
        awaitInfo(a, "实名认证已通过");
        // The second button fetches the review result, and a pass sets is_self on the backend
        // user.
        assertEquals(1, backend.userById(10001).get("is_self").getAsInt());
    }

    @Test
    public void realNameRefusesUnreadCardBadNumberAndWrongName() throws Exception {
        RealNameActivity a = openRealName();
        // Removing user 10001's card makes recognition fail and leaves the fields empty. Putting
        // it back before submit lets the review compare the typed values against it.
        JsonObject card = backend.state.getAsJsonObject("id_cards").remove("10001").getAsJsonObject();
        pickImage(a, 0);
        TestBackend.await(() -> a.front != null);
        pickImage(a, 1);
        awaitToast("未能识别身份证，请重新上传");
        assertEquals("", a.first.getText().toString());
        backend.state.getAsJsonObject("id_cards").add("10001", card);
        a.first.setText("林小雨");
        a.second.setText("1101011990");
        // A ten-character number is refused on the screen before anything is sent.
        click(a, R.id.btn_settings_first);
        awaitToast("身份证号格式不正确");
        // A name that differs from the card still submits, but the review rejects it and is_self
        // stays 0.
        a.first.setText("林小雪");
        a.second.setText("11010119900101123X");
        click(a, R.id.btn_settings_first);
        awaitInfo(a, "已提交，审核中");
        click(a, R.id.btn_settings_second);
        awaitInfo(a, "实名认证未通过：姓名或身份证号与证件不符");
        assertEquals(0, backend.userById(10001).get("is_self").getAsInt());
    }
}
