/*
 * Entry screen for login. The WeChat button hands this activity to LoginPresenter.loginWX. The
 * phone button opens LoginByPhoneActivity, which asks for a code and then leads to GetCodeActivity
 * to finish the phone login. The presenter's showSignNum callback is required by SignNumView but
 * ignored here.
 */
package com.mf.mine.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.SignNumBean;
import com.mf.mine.R;

import mine.view.SignNumView;
import presenter.LoginPresenter;

/**
 * Login choice: WeChat login or login with a phone number.
 */
@Route(path = "/mine/loginActivity")
public class LoginActivity extends BaseMvpActivity<SignNumView, LoginPresenter> implements SignNumView {

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The presenter receives this activity for the WeChat flow; the result is handled there,
        // not on this screen.
        findViewById(R.id.tv_login_wechat).setOnClickListener(v -> p.loginWX(this));
        findViewById(R.id.tv_login_phone).setOnClickListener(v ->
                startActivity(new Intent(this, LoginByPhoneActivity.class)));
    }

    /** The chat-card counts are not requested on this screen. */
    @Override
    public void showSignNum(SignNumBean data) {
    }
}
