/*
 * First step of phone login. sendCode checks the number and sends a LoginReq of type "phone" to
 * AccountPresenter.sendVerifyCode. The presenter's success report arrives in showError, which
 * opens GetCodeActivity with the number as extra "phone". showHint and showWarning only toast.
 */
package com.mf.mine.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.LoginReq;
import com.mf.mine.R;

import mine.view.MessageView;
import presenter.AccountPresenter;

/**
 * Phone login, step 1: the phone number; a sent code leads to GetCodeActivity.
 */
public class LoginByPhoneActivity extends BaseMvpActivity<MessageView, AccountPresenter> implements MessageView {
    private EditText phoneEdit;

    @Override
    public AccountPresenter initPresenter() {
        return new AccountPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_login_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new ToolBarBuilder().showBack(true).setTitle("手机号登录").build();
        phoneEdit = findViewById(R.id.et_phone);
        findViewById(R.id.tv_send_code).setOnClickListener(v -> sendCode());
    }

    private String phone() {
        return phoneEdit.getText().toString().trim();
    }

    private void sendCode() {
        // Only the length is checked, after trimming. Any 11 characters pass, for example
        // "13800000000"; digits are not verified.
        if (phone().length() != 11) {
            toastTip("请输入正确的手机号");
            return;
        }
        LoginReq req = new LoginReq();
        req.type = "phone";
        LoginReq.LoginData data = new LoginReq.LoginData();
        data.phone = phone();
        req.data = data;
        p.sendVerifyCode(req);
    }

    /** AccountPresenter reports a sent code here, with the server's text. */
    @Override
    public void showError(String msg) {
        // Reaching this callback means the code was sent, so the next screen opens even when there
        // is no message.
        if (!TextUtils.isEmpty(msg)) toastTip(msg);
        Intent intent = new Intent(this, GetCodeActivity.class);
        // phone() reads the field again here, so an edit made while the request was pending
        // changes the number passed on.
        intent.putExtra("phone", phone());
        startActivity(intent);
    }

    @Override
    public void showHint(String msg) {
        toastTip(msg);
    }

    @Override
    public void showWarning(String msg) {
        toastTip(msg);
    }
}
