/*
 * Decides where the app goes at start. initView fetches the launch config, and both the success
 * and the failure path then call next(). next() opens the main screen for a logged-in user, or
 * else hands off to the presenter's one-key login. The activity stays the presenter's view
 * meanwhile, and showSignNum can update its tip text.
 */
package com.mf.funchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.melverix.common.utils.ARouterUtils;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.SignNumBean;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.utils.RxUtil;

import api.AppApi;
import login.UserInfoManager;
import mine.view.SignNumView;
import presenter.LoginPresenter;

/**
 * 启动页：先缓存启动配置（launch），已登录直接进入主页，否则打开一键登录（失败时 LoginPresenter 转到登录页）。
 * It stays the presenter's view so the login chain can enter the main screen when it succeeds.
 */
public class SplashActivity extends BaseMvpActivity<SignNumView, LoginPresenter> implements SignNumView {

    @Override
    public int getLayout() {
        return R.layout.act_splash;
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The app config (launch) is cached first, since the next screens read it; offline the
        // cached one is kept.
        mCompositeDisposable.add(RetrofitManager.getInstance().createConfigApi(AppApi.class).getConfig()
                .compose(RxUtil.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // An empty config does not overwrite the stored one.
                        if (!TextUtils.isEmpty(response.getData())) p.userService.setConfigInfo(response.getData());
                        // Both paths continue to next(), so a failed config request never stops
                        // the app from starting.
                        next();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Keeps the base observer's failure handling before moving on.
                        super.onFail(code, msg);
                        next();
                    }
                }));
    }

    private void next() {
        if (UserInfoManager.getInstance().isLogin()) {
            ARouterUtils.toMainActivity();
            // Finishing removes the splash, so Back from the main screen does not return to it.
            finish();
        } else {
            // The splash stays open as the presenter's view while login runs.
            p.openOneKeyLogin(this);
        }
    }

    @Override
    public void showSignNum(SignNumBean data) {
        ((TextView) findViewById(R.id.tv_splash_tip)).setText(data.desc);
    }
}
