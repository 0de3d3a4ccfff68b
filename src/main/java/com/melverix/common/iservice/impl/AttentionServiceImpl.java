/*
 * ARouter provider found by the path /common/attention, holding no state. attentionUser builds a
 * UserApi client for the current host, runs follow on io and delivers the reply to the observer on
 * the main thread.
 */
package com.melverix.common.iservice.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.iservice.AttentionService;

import api.UserApi;

/** Follows / unfollows through {@code POST follow}. */
@Route(path = "/common/attention")
public class AttentionServiceImpl implements AttentionService {

    /**
     * Nothing to set up; ARouter calls init once when it creates the provider.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void attentionUser(long userId, ResponseObserver<BaseResponse<Boolean>> observer) {
        // The subscription is not tracked here; the caller cancels by disposing the observer,
        // which is a DisposableObserver.
        RetrofitManager.getInstance().createUserApi(UserApi.class)
                .follow(userId)
                .compose(BasePresenter.applySchedulers())
                .subscribe(observer);
    }
}
