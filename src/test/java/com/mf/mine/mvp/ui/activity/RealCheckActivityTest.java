/*
 * Checks the live-person check screen, RealCheckActivity, against the in-process test backend that
 * setUp starts with user 10001 signed in and is_real set to 0. Each test opens the screen through
 * CommonUtil.performReal and taps its views. It then polls with TestBackend.await until a backend
 * answer appears in tv_real_status or tv_real_result. The tests read the shared JSON in
 * backend.state (face_tokens, face_detect, real_applies) and the signed-in user record to check
 * what the screen stored, and edit them to push the screen into failure paths.
 */
package com.mf.mine.mvp.ui.activity;

import static com.mf.funchat.host.TestBackend.text;
import static com.mf.funchat.host.TestBackend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.melverix.common.entity.RealStatusInfoDto;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.utils.CommonUtil;
import com.mf.funchat.host.TestBackend;
import com.mf.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import bus.RxEventBus;
import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class RealCheckActivityTest {
    private Backend backend;
    private JsonObject user;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        user = TestBackend.signIn(10001);
        // Every test starts from an unchecked user, and the third test raises this to 1 before it
        // opens the screen.
        user.addProperty("is_real", 0);
    }

    private RealCheckActivity open() {
        // Only msg is set, and the third test shows this text stays in tv_real_status when the
        // backend's face_detect is closed.
        RealStatusInfoDto status = new RealStatusInfoDto();
        status.msg = "未真人认证";
        CommonUtil.performReal(status);
        return started(RealCheckActivity.class);
    }

    private void pick(RealCheckActivity a, int requestCode, String name) throws Exception {
        File file = new File(a.getCacheDir(), name);
        Files.write(file.toPath(), ("picture " + name).getBytes());
        // The tap has to come first, so that getNextStartedActivity returns the picker intent that
        // receiveResult then answers. requestCode 1 taps the avatar button, and any other value
        // taps the auth-image button.
        a.findViewById(requestCode == 1 ? R.id.tv_real_avatar : R.id.tv_real_image).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void faceCheckIsRedeemedAndPhotosAreUploadedAndSaved() throws Exception {
        RealCheckActivity a = open();
        // Waiting for the status text makes sure the screen has loaded its check state before the
        // check button is tapped.
        TestBackend.await(() -> "请完成真人认证".equals(text(a, R.id.tv_real_status)));
        a.findViewById(R.id.tv_real_check).performClick();
        TestBackend.await(() -> "真人认证成功".equals(text(a, R.id.tv_real_result)));
        assertEquals(1, user.get("is_real").getAsInt());
        assertFalse(a.findViewById(R.id.tv_real_check).isEnabled());

        pick(a, 1, "avatar.jpg");
        pick(a, 2, "auth.jpg");
        a.findViewById(R.id.tv_real_submit).performClick();
        TestBackend.await(() -> "已提交，等待审核".equals(text(a, R.id.tv_real_result)));
        JsonObject apply = backend.state.getAsJsonObject("real_applies").getAsJsonObject("10001");
        // The upload lands under user/avatar/<word>.jpg and user/auth/<word>.jpg, as these two
        // patterns require.
        assertTrue(apply.get("icon").getAsString().matches("user/avatar/\\w+\\.jpg"));
        assertTrue(apply.get("image").getAsString().matches("user/auth/\\w+\\.jpg"));

        a.findViewById(R.id.tv_real_icon).performClick();
        TestBackend.await(() -> text(a, R.id.tv_real_result).startsWith("头像已更新：user/avatar/"));
        // substring(6) removes the six characters of "头像已更新：" and leaves the stored path, which
        // must equal the user's new icon.
        assertEquals(text(a, R.id.tv_real_result).substring(6), user.get("icon").getAsString());
    }

    @Test
    public void anExpiredTokenPostsEvent1045AndShowsTheFailure() {
        List<Integer> events = new ArrayList<>();
        // The subscription starts before the screen opens so that the event posted during the
        // check is caught, and it is disposed before the assertions so later posts do not add to
        // the list.
        Disposable d = RxEventBus.getDefault().toObservable(CommonEvent.class).subscribe(e -> events.add(e.type));
        RealCheckActivity a = open();
        TestBackend.await(() -> a.findViewById(R.id.tv_real_check).isEnabled());
        // Clearing face_tokens after the button is enabled makes the token the screen already
        // holds unknown to the backend.
        backend.state.getAsJsonObject("face_tokens").entrySet().clear();
        a.findViewById(R.id.tv_real_check).performClick();
        TestBackend.await(() -> "验证失败，请重新验证".equals(text(a, R.id.tv_real_result)));
        d.dispose();
        // Exactly one event, type 1045, is posted, and the failed check leaves is_real at 0.
        assertEquals(List.of(1045), events);
        assertEquals(0, user.get("is_real").getAsInt());
    }

    @Test
    public void aPassedUserGetsNoCheckAndNoDataOnlyHidesTheDialog() {
        user.addProperty("is_real", 1);
        RealCheckActivity a = open();
        TestBackend.await(() -> "已完成真人认证".equals(text(a, R.id.tv_real_status)));
        assertFalse(a.findViewById(R.id.tv_real_check).isEnabled());

        // With face_detect closed, the second screen gets no data. Its dialog only hides, the msg
        // from open() stays on the status line and the check button stays disabled.
        backend.state.getAsJsonObject("face_detect").addProperty("open", 0);
        RealCheckActivity b = open();
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("未真人认证", text(b, R.id.tv_real_status));
        assertFalse(b.findViewById(R.id.tv_real_check).isEnabled());
    }
}
