// Stand-in for the NIM SDK's AuthService (com.netease.nimlib.sdk.auth): signs the IM account in and out.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.RequestCallback;

public interface AuthService {
    /** Reports onSuccess for a non-empty account and token, otherwise onFailed(302). */
    void login(LoginInfo info, RequestCallback<LoginInfo> callback);

    void logout();
}
