/*
 * Second step of phone login. It shows the number passed as extra "phone" by LoginByPhoneActivity
 * and reads the entered code. login builds a LoginReq of type "phone" holding phone, code, the key
 * stored under "key_h5_param" and the app channel. It then hands the request to
 * LoginPresenter.loginWithToken, which carries out the login and whatever follows. This screen
 * only collects input.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.LoginReq;
import com.melverix.common.entity.SignNumBean;
import com.melverix.common.utils.Utils;
import com.mf.mine.R;
import com.netease.nim.uikit.impl.MMKVUtils;

import mine.view.SignNumView;
import presenter.LoginPresenter;

/**
 * Phone login, step 2: the code sent to the phone (extra "phone") logs in as type "phone".
 */
public class GetCodeActivity extends BaseMvpActivity<SignNumView, LoginPresenter> implements SignNumView {
    private EditText codeEdit;
    private String phone;

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_get_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new ToolBarBuilder().showBack(true).setTitle("输入验证码").build();
        // Read once here and reused by every login attempt from this screen.
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.tv_phone)).setText("验证码已发送至 " + phone);
        codeEdit = findViewById(R.id.et_code);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    private void login() {
        String code = codeEdit.getText().toString().trim();
        // The code is trimmed first, so whitespace-only input counts as empty and sends no
        // request.
        if (TextUtils.isEmpty(code)) {
            toastTip("请输入验证码");
            return;
        }
        // The request nests phone and code in LoginData, the same shape LoginByPhoneActivity uses
        // to ask for the code.
        LoginReq req = new LoginReq();
        LoginReq.LoginData data = new LoginReq.LoginData();
        data.phone = phone;
        data.code = code;
        req.data = data;
        req.type = "phone";
        req.key = MMKVUtils.getInstance().decodeString("key_h5_param");
        req.from_channel = Utils.getChannel();
        // type 1 (phone) is carried on to ImproveInfoActivity's "type" extra.
        p.loginWithToken(this, req, 1);
    }

    /** The chat-card counts are not requested on this screen. */
    @Override
    public void showSignNum(SignNumBean data) {
    }
}
