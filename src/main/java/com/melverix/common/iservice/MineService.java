package com.melverix.common.iservice;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;

import java.util.Map;

/** Calls of the mine module offered to the other modules. */
public interface MineService extends IProvider {
    /** Sends a chat broadcast of {@code content} to {@code userCount} users. */
    void sendChatBroadcast(int userCount, String content, ResponseObserver<BaseResponse<Map<String, Object>>> observer);
}
