/*
 * Teen-mode screen on the shared settings layout. The stored flag decides the status line, and one
 * numeric password input feeds both buttons. The presenter answers through the SignInView
 * callbacks: showSignInInfo means the mode was turned off and showSignInResult means it was turned
 * on. Each callback rewrites the stored flag and the status line through show.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.text.InputType;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.entity.SignInBean;
import com.netease.nim.uikit.impl.MMKVUtils;
import com.melverix.common.utils.Utils;

import mine.view.SignInView;
import presenter.TeenModePresenter;

/**
 * 青少年模式: opened after login while teen mode is on (app_is_find_teen). The teen password turns
 * the mode off, or (edit) turns it on / confirms it.
 */
@Route(path = "/mine/TeenModeActivity")
public class TeenModeActivity extends SettingsBaseActivity<SignInView, TeenModePresenter> implements SignInView {
    public static final String KEY_TEEN = "app_is_find_teen";

    @Override
    public TeenModePresenter initPresenter() {
        return new TeenModePresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setUp("青少年模式");
        // Writes back the value it just read, so on entry this only sets the status line.
        show(MMKVUtils.getInstance().decodeBoolean(KEY_TEEN));
        input(first, "请输入4位数字密码").setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        button(1, "关闭青少年模式", v -> p.closeTeenMode(Utils.getText(first)));
        button(2, "开启青少年模式", v -> p.editTeenMode(Utils.getText(first)));
    }

    /**
     * Stores the state under KEY_TEEN and sets the status text together, so after any callback the
     * stored flag and the screen agree.
     */
    private void show(boolean on) {
        MMKVUtils.getInstance().encode(KEY_TEEN, on);
        info.setText(on ? "青少年模式已开启" : "青少年模式未开启");
    }

    @Override
    public void showSignInInfo(SignInBean data) {
        show(false);
        toastTip("青少年模式已关闭");
    }

    @Override
    public void showSignInResult(SignInBean data) {
        show(true);
        toastTip("青少年模式已开启");
    }
}
