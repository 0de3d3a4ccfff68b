/*
 * Shows the current user's auth info, real-person status and real-name status, and makes an
 * unfinished check tappable. initData asks AuthStatusPresenter for the three in that order. Each
 * answer comes back through its own callback, which fills only its own TextView, so they may
 * arrive in any order.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.RealStatusInfoDto;
import com.melverix.common.utils.CommonUtil;
import com.mf.mine.R;
import com.mf.mine.entity.dto.AuthDto;

import mine.view.AuthStatusView;
import presenter.AuthStatusPresenter;

/** 认证中心: auth info, real-person status and real-name status; an unfinished one opens its check. */
@Route(path = "/mine/AuthStatusActivity")
public class AuthStatusActivity extends BaseMvpActivity<AuthStatusView, AuthStatusPresenter> implements AuthStatusView {
    private TextView info, real, self;

    @Override
    public AuthStatusPresenter initPresenter() {
        return new AuthStatusPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_auth_status;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new ToolBarBuilder().showBack(true).setTitle("认证中心").build();
        info = findViewById(R.id.tv_auth_info);
        real = findViewById(R.id.tv_auth_real);
        self = findViewById(R.id.tv_auth_self);
    }

    @Override
    public void initData() {
        p.loadAuthInfo();
        p.loadRealStatus();
        p.loadSelfStatus();
    }

    @Override
    public void showAuthResult(AuthDto data) {
        // Real-name details appear only when data is non-null, is_self is 1 and realname is
        // non-null. For example, is_self 0 or a null answer shows "实名信息：无".
        info.setText(data != null && data.is_self == 1 && data.realname != null ? "实名信息：" + data.realname + " " + data.identity : "实名信息：无");
    }

    @Override
    public void showAuthStatus(RealStatusInfoDto data) {
        if (data == null) return;
        real.setText("真人认证：" + data.msg);
        // Status 0 attaches a listener that starts the real-person check with this same data. Any
        // other status passes null, which removes a listener set by an earlier answer. Null data
        // leaves the text and listener untouched.
        real.setOnClickListener(data.status == 0 ? v -> CommonUtil.performReal(data) : null);
    }

    @Override
    public void showAuthStatusUpdate(RealStatusInfoDto data) {
        if (data == null) return;
        self.setText("实名认证：" + data.msg);
        self.setOnClickListener(data.status == 0 ? v -> CommonUtil.performSelf(data) : null);
    }
}
