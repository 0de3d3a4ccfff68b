package com.melverix.common.iservice;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;

/** Following users. */
public interface AttentionService extends IProvider {
    /** Toggles following {@code userId}; the data is true when the user is now followed. */
    void attentionUser(long userId, ResponseObserver<BaseResponse<Boolean>> observer);
}
