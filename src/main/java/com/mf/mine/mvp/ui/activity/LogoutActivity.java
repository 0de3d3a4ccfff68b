/*
 * Account deletion screen built on SettingsBaseActivity's rows, input and buttons. Tapping a
 * reason row stores its 1-based index in option and highlights it. Button 1 sends option and the
 * optional text to destroyAccount, and button 2 withdraws the application. The status is loaded at
 * start and again after a withdrawal. A new application shows the status returned with it.
 */
package com.mf.mine.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mf.mine.entity.dto.LogoutStatusDto;
import com.melverix.common.utils.Utils;

import mine.view.LogoutView;
import presenter.LogoutPresenter;

/**
 * 注销账号: shows the account's deletion status, applies for deletion with a reason, or takes the
 * application back.
 */
@Route(path = "/mine/LogoutActivity")
public class LogoutActivity extends SettingsBaseActivity<LogoutView, LogoutPresenter> implements LogoutView {
    public static final String[] REASONS = {"不想用了", "找到对象了", "担心隐私安全", "其他原因"};
    /**
     * 0 until a reason row is tapped; 1 to 4 afterwards, matching REASONS positions plus one.
     */
    public int option;

    @Override
    public LogoutPresenter initPresenter() {
        return new LogoutPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setUp("注销账号");
        for (int i = 0; i < REASONS.length; i++) {
            // Copied into a per-iteration local so each lambda keeps its own number, for example 3
            // for "担心隐私安全".
            int reason = i + 1;
            addRow(REASONS[i], v -> selectReason(reason));
        }
        input(first, "请输入注销原因（选填）");
        button(1, "申请注销", v -> p.destroyAccount(option, Utils.getText(first)));
        button(2, "撤销注销", v -> p.rollbackDestroy());
    }

    @Override
    public void initData() {
        p.loadLogoutInfo();
    }

    private void selectReason(int reason) {
        option = reason;
        // Child i of rows is assumed to be reason i+1, in REASONS order. The chosen row turns red
        // and every other row dark grey.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == reason - 1 ? Color.RED : Color.DKGRAY);
        }
    }

    /** The rollback's answer: its message, then the status again. */
    @Override
    public void showRollbackResult(String msg) {
        if (!TextUtils.isEmpty(msg)) toastTip(msg);
        p.loadLogoutInfo();
    }

    @Override
    public void showLogoutStatus(LogoutStatusDto data) {
        if (data == null) return;
        // Status 1 means the application is pending. The reason text is REASONS[option - 1], so
        // option 2 shows "找到对象了", with desc appended after a comma when present.
        info.setText(data.status == 1 ? "账号注销审核中，将于" + data.destroy_time + "注销\n原因：" + REASONS[data.option - 1]
                + (TextUtils.isEmpty(data.desc) ? "" : "，" + data.desc) : "账号状态正常");
    }

    @Override
    public void showLogoutResult(LogoutStatusDto data) {
        toastTip("注销申请已提交");
        showLogoutStatus(data);
    }
}
