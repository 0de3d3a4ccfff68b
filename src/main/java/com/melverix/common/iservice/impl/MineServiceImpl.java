/*
 * ARouter provider at /mine/mineService with no state. sendChatBroadcast posts userCount and
 * content through AppApi and delivers the BaseResponse to the caller's observer on the main
 * thread.
 */
package com.melverix.common.iservice.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.iservice.MineService;

import java.util.Map;

import api.AppApi;

/** Sends the chat broadcast through {@code verbaltrick/chatbroad}. */
@Route(path = "/mine/mineService")
public class MineServiceImpl implements MineService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void sendChatBroadcast(int userCount, String content, ResponseObserver<BaseResponse<Map<String, Object>>> observer) {
        // createUserApi serves AppApi too, since every create method uses the same host. The
        // caller owns cancellation through the observer.
        RetrofitManager.getInstance().createUserApi(AppApi.class)
                .broadcastVerbalTrick(userCount, content)
                .compose(BasePresenter.applySchedulers())
                .subscribe(observer);
    }
}
