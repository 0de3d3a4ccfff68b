/*
 * Static helper for the IM side. login forwards to the NIM AuthService, loginSuccess stores the
 * signed-in account in MMKV, and getAccount reads it back. One SessionCustomization is shared by
 * every P2P chat. login itself records nothing, so getAccount returns an account only after
 * loginSuccess has been called.
 */
package com.netease.nim.uikit.api;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.impl.MMKVUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** UIKit entry: IM sign-in and the shared chat-session settings. */
public final class NimUIKit {
    private static final String KEY_ACCOUNT = "nim_uikit_account";
    /**
     * One instance serves every P2P chat, so a change to it affects every session opened with it.
     */
    private static final SessionCustomization COMMON_P2P = new SessionCustomization();

    /**
     * Private so the class cannot be instantiated; all members are static.
     */
    private NimUIKit() {
    }

    /** Signs the IM account in; the callback gets the SDK's result. */
    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(info, callback);
    }

    /** Records the account that is now signed in. */
    public static void loginSuccess(String account) {
        MMKVUtils.getInstance().encode(KEY_ACCOUNT, account);
    }

    public static String getAccount() {
        return MMKVUtils.getInstance().decodeString(KEY_ACCOUNT);
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return COMMON_P2P;
    }
}
