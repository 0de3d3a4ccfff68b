// Stand-in for the NetEase NIM IM SDK entry point (com.netease.nimlib.sdk.NIMClient): no IM server is
// reachable here, so getService hands out small in-memory services with the SDK's interfaces.
package com.netease.nimlib.sdk;

import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NIMClient {
    /** Code the SDK reports for a wrong account or token. */
    private static final int CODE_BAD_ACCOUNT_OR_TOKEN = 302;

    private static final List<CustomNotification> SENT = Collections.synchronizedList(new ArrayList<>());
    private static volatile LoginInfo loginInfo;

    private static final AuthService AUTH = new AuthService() {
        @Override
        public void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
            // Only checks that the account and token are non-empty, and reports on the calling
            // thread; the NIM SDK verifies the credentials with its server and reports
            // asynchronously.
            boolean valid = info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
            if (valid) {
                loginInfo = info;
            }
            if (callback == null) {
                return;
            }
            if (valid) {
                callback.onSuccess(info);
            } else {
                callback.onFailed(CODE_BAD_ACCOUNT_OR_TOKEN);
            }
        }

        @Override
        public void logout() {
            loginInfo = null;
        }
    };

    /**
     * Keeps the notification in memory and sends nothing; the SDK delivers it through its server.
     */
    private static final MsgService MSG = notification -> {
        if (notification != null) {
            SENT.add(notification);
        }
    };

    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH;
        }
        if (clazz == MsgService.class) {
            return (T) MSG;
        }
        throw new IllegalArgumentException("No NIM service " + clazz);
    }

    /** For tests: the account signed in through AuthService, or null after logout. */
    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /** For tests: every notification passed to MsgService.sendCustomNotification, oldest first. */
    public static List<CustomNotification> getSentNotifications() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}
