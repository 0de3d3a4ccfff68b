/*
 * Drives the profile-completion screen and its account-binding presenter against an in-process
 * test backend, which is started fresh before each test. The first test goes through a one-key
 * login for a new account, so the splash screen routes to ImproveInfoActivity. It then checks that
 * the nickname and gender entered reach both the local user store and the backend record. The
 * second test signs in as user 10001 and calls the presenter directly, so the codes the backend
 * stores decide whether binding a new phone succeeds.
 */
package com.mf.mine.mvp.ui.activity;

import static com.mf.funchat.host.TestBackend.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.JsonObject;
import com.melverix.common.entity.LoginReq;
import com.mf.funchat.MainActivity;
import com.mf.funchat.SplashActivity;
import com.mf.funchat.host.TestBackend;
import com.mf.mine.R;
import com.mf.mine.entity.req.BindData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import login.UserInfoManager;

/** Profile completion after a first one-key login, and account binding (AccountPresenter). */
@RunWith(RobolectricTestRunner.class)
public class ImproveInfoActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void completedProfileIsStoredAndEntersMain() {
        // The scripted one-key result carries a token the backend has no user for, so the splash
        // screen is expected to start the completion screen; awaitStarted hands that intent to the
        // builder below.
        OneKeyLoginManager.getInstance().setTestResult(1000, 1000, "{\"token\":\"onekey-new\"}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        ImproveInfoActivity activity = Robolectric.buildActivity(ImproveInfoActivity.class, awaitStarted()).setup().get();
        // Tapping confirm with an empty nickname and no gender checked must be stopped with a
        // prompt toast.
        activity.findViewById(R.id.tvSure).performClick();
        assertEquals("请填写昵称并选择性别", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_nickname)).setText("阿星");
        ((RadioButton) activity.findViewById(R.id.rb_boy)).setChecked(true);
        activity.findViewById(R.id.tvSure).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("资料已完善"));
        assertEquals("阿星", UserInfoManager.getInstance().getUserInfo().nickname);
        // The boy radio button is stored as sex 1.
        assertEquals(1, UserInfoManager.getInstance().getSex());
        JsonObject user = backend.userById(UserInfoManager.getInstance().getUserId());
        assertEquals(1, user.get("is_complete").getAsInt());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindingShowsTheServerHintAndRefusesAWrongCode() {
        TestBackend.signIn(10001);
        ImproveInfoActivity activity = Robolectric.buildActivity(ImproveInfoActivity.class).setup().get();
        LoginReq req = new LoginReq();
        req.type = "phone";
        req.data = new LoginReq.LoginData();
        req.data.phone = "13600000005";
        activity.p.sendVerifyCode(req);
        // Sending is asynchronous, so waiting until the backend holds a code for the number makes
        // sure one exists before binding.
        TestBackend.await(() -> backend.state.getAsJsonObject("codes").has("13600000005"));

        BindData data = new BindData();
        data.phone = "13600000005";
        data.code = "x";
        activity.p.bindAccount(data);
        TestBackend.await(() -> ShadowToast.showedToast("验证码错误"));
        // A rejected code leaves the user's original number in place.
        assertEquals("13800000001", backend.userById(10001).get("phone").getAsString());

        // Reading back the code the backend generated lets the test submit the right one without
        // knowing how it is made.
        data.code = backend.state.getAsJsonObject("codes").get("13600000005").getAsString();
        activity.p.bindAccount(data);
        TestBackend.await(() -> ShadowToast.showedToast("绑定成功"));
        assertEquals("13600000005", backend.userById(10001).get("phone").getAsString());
    }
}
