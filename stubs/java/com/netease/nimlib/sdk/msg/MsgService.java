// Stand-in for the NIM SDK's MsgService (com.netease.nimlib.sdk.msg): only custom notifications are sent.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

public interface MsgService {
    /**
     * Returns nothing here; the NIM SDK returns an InvocationFuture.
     */
    void sendCustomNotification(CustomNotification notification);
}
