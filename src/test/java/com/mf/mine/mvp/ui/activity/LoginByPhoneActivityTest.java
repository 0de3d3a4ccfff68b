/*
 * Walks phone login end to end against a fresh test backend. The phone screen sends a code and
 * starts GetCodeActivity. The code read back from the backend's state then logs user 10001 in and
 * opens the main screen, while a wrong code leaves the user logged out. The sendCode helper is
 * shared, so each test starts from the code screen with a code already stored.
 */
package com.mf.mine.mvp.ui.activity;

import static com.mf.funchat.host.TestBackend.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mf.funchat.MainActivity;
import com.mf.funchat.host.TestBackend;
import com.mf.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import login.UserInfoManager;

/** Phone login, from sending the code to the main screen; a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /** Sends a code from the phone screen and returns the code screen it opened. */
    private GetCodeActivity sendCode(String phone) {
        LoginByPhoneActivity activity = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_send_code).performClick();
        // awaitStarted returns the intent the phone screen started, which then builds the code
        // screen so it gets the same extras.
        Intent next = awaitStarted();
        assertEquals(GetCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        return Robolectric.buildActivity(GetCodeActivity.class, next).setup().get();
    }

    @Test
    public void codeSentAndEnteredLogsInAndEntersMain() {
        GetCodeActivity code = sendCode("13800000001");
        ((EditText) code.findViewById(R.id.et_code)).setText(backend.state.getAsJsonObject("codes").get("13800000001").getAsString());
        // The code typed above came from the backend's codes map for this number, which belongs to
        // user 10001, so the login goes through.
        code.findViewById(R.id.tv_login).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(10001, UserInfoManager.getInstance().getUserId());
        assertTrue(code.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndResetsTheGuard() {
        GetCodeActivity code = sendCode("13800000001");
        // Setting the guard beforehand lets the test see the failure path clear it; once it reads
        // false, the failed response has been handled.
        code.p.isLaunchWechat = true;
        ((EditText) code.findViewById(R.id.et_code)).setText("00000");
        code.findViewById(R.id.tv_login).performClick();
        TestBackend.await(() -> !code.p.isLaunchWechat);
        assertTrue(ShadowToast.showedToast("验证码错误"));
        // Both toasts appear: the server's wrong-code message first, then the generic login
        // failure as the latest.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertFalse(code.isFinishing());
    }
}
