// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk.OneKeyLoginManager): there is no
// carrier network here, so the auth page cannot read the phone number and openLoginAuth reports that
// failure. Tests can script the two results with setTestResult.
package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public final class OneKeyLoginManager {
    /** Open code the SDK gives when the auth page could not get the number. */
    public static final int CODE_NO_NUMBER = 1023;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private boolean loadingVisible;
    private boolean authPageOpen;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private Integer testOpenCode;
    private int testLoginCode;
    private String testLoginResult;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setLoadingVisibility(boolean visible) {
        loadingVisible = visible;
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    /**
     * The open listener gets 1000 when the auth page opened (then the one-key listener gets the
     * result), any other code when it could not open.
     */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        Integer scripted = testOpenCode;
        if (scripted == null) {
            openListener.getOpenLoginAuthStatus(CODE_NO_NUMBER, "无法获取手机号");
            return;
        }
        openListener.getOpenLoginAuthStatus(scripted, scripted == 1000 ? "授权页拉起成功" : "授权页拉起失败");
        if (scripted != 1000) {
            return;
        }
        // The page closes by itself when isFinish is set or the user closed it (1011).
        authPageOpen = !isFinish && testLoginCode != 1011;
        loginListener.getOneKeyLoginStatus(testLoginCode, testLoginResult);
    }

    public void finishAuthActivity() {
        authPageOpen = false;
    }

    /**
     * For tests only: the next openLoginAuth calls report openCode and, when it is 1000, loginCode
     * with loginResult (e.g. 1000 and {"token":"..."}) until clearTestResult().
     */
    public void setTestResult(int openCode, int loginCode, String loginResult) {
        testOpenCode = openCode;
        testLoginCode = loginCode;
        testLoginResult = loginResult;
    }

    public void clearTestResult() {
        testOpenCode = null;
        testLoginResult = null;
    }
}
