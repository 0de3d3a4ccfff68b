/*
 * Completes the profile after the first login. submit checks the nickname and sex and builds a
 * CompleteReq with the avatar from extra "mAvatar". It passes the request to
 * AccountPresenter.completeRegistration. Success comes back through showWarning, which asks the
 * presenter to load the user info and enter the main screen. Errors and hints only toast.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.melverix.common.base.BaseMvpActivity;
import com.mf.mine.R;
import com.mf.mine.entity.req.CompleteReq;

import mine.view.MessageView;
import presenter.AccountPresenter;

/**
 * 完善资料 after the first login: nickname and sex (avatar from the login, extra "mAvatar");
 * once saved, the user info is loaded and the main screen opens.
 */
public class ImproveInfoActivity extends BaseMvpActivity<MessageView, AccountPresenter> implements MessageView {
    private EditText nicknameEdit;
    private RadioGroup sexGroup;

    @Override
    public AccountPresenter initPresenter() {
        return new AccountPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_improve_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new ToolBarBuilder().setTitle("完善资料").build();
        nicknameEdit = findViewById(R.id.et_nickname);
        sexGroup = findViewById(R.id.rg_sex);
        findViewById(R.id.tvSure).setOnClickListener(v -> submit());
    }

    private void submit() {
        String nickname = nicknameEdit.getText().toString().trim();
        int checked = sexGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when no button is checked. So both a non-blank
        // nickname and a chosen sex are required before anything is sent.
        if (TextUtils.isEmpty(nickname) || checked == -1) {
            toastTip("请填写昵称并选择性别");
            return;
        }
        CompleteReq req = new CompleteReq();
        req.nickname = nickname;
        // rb_boy maps to 1, and any other checked button maps to 2.
        req.sex = checked == R.id.rb_boy ? 1 : 2;
        // Null when the extra is missing; it is sent as given.
        req.icon = getIntent().getStringExtra("mAvatar");
        p.completeRegistration(req);
    }

    /** AccountPresenter reports the saved profile here, with the server's text. */
    @Override
    public void showWarning(String msg) {
        if (!TextUtils.isEmpty(msg)) toastTip(msg);
        // Runs even when msg is empty, because this callback itself means the profile was saved.
        p.loadUserInfoAndEnter(this);
    }

    @Override
    public void showError(String msg) {
        toastTip(msg);
    }

    @Override
    public void showHint(String msg) {
        toastTip(msg);
    }
}
