/*
 * Checks that tapping WeChat login on a device without WeChat shows a not-installed toast and
 * leaves the presenter's isLaunchWechat guard unset, so a second tap runs the same check again.
 */
package com.mf.mine.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mf.funchat.host.TestBackend;
import com.mf.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat login without WeChat installed. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void weChatLoginWithoutWeChatToastsAndCanBeTriedAgain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_login_wechat).performClick();
        assertEquals("手机未安装微信", ShadowToast.getTextOfLatestToast());
        // If the guard stayed set, the second tap would be ignored and only one toast would be
        // counted.
        assertFalse(activity.p.isLaunchWechat);
        activity.findViewById(R.id.tv_login_wechat).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
