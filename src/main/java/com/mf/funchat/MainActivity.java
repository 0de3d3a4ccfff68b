/*
 * Main screen around HomeFragment, with the user's name, the sign-in card, the task list and
 * buttons for team call and logout. initData starts three presenter loads. When the config has
 * loaded, the presenter calls showTaskStart, which loads the sign list and the tasks. The answers
 * come back through the SignInTaskView callbacks, which fill or hide the TextViews.
 */
package com.mf.funchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.SignInBean;
import com.melverix.common.entity.SignInSuccessBean;
import com.melverix.common.entity.TaskBean;
import com.mf.home.mvp.ui.fragment.HomeFragment;
import com.netease.nim.uikit.common.UserInfo;

import login.UserInfoManager;
import mine.view.SignInTaskView;
import presenter.LoginPresenter;
import presenter.MainUserPresenter;

/**
 * 主页：承载首页 HomeFragment，顶部显示用户、签到卡和任务，以及组队通话和退出登录入口。
 * Start-up loads the init config (which rebuilds the home tabs), the sign card counts and the
 * user; once the config is in, the sign list and the task list follow.
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseMvpActivity<SignInTaskView, MainUserPresenter> implements SignInTaskView {
    public TextView tvUser, tvSign, tvSignBtn, tvTask;

    @Override
    public int getLayout() {
        return R.layout.act_main;
    }

    @Override
    public MainUserPresenter initPresenter() {
        return new MainUserPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvUser = findViewById(R.id.tv_main_user);
        tvSign = findViewById(R.id.tv_main_sign);
        tvSignBtn = findViewById(R.id.tv_main_sign_btn);
        tvTask = findViewById(R.id.tv_main_task);
        // Signing in goes through the presenter, which answers with showSignInSuccess.
        tvSignBtn.setOnClickListener(v -> p.signIn());
        findViewById(R.id.tv_main_team_call).setOnClickListener(v ->
                p.enterTeamCall("team_" + UserInfoManager.getInstance().getUserId()));
        findViewById(R.id.tv_main_logout).setOnClickListener(v -> new LoginPresenter().showLogoutConfirm(this));
        // After a recreation the fragment manager restores HomeFragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new HomeFragment()).commit();
        }
    }

    @Override
    public void initData() {
        // The three requests run at the same time, so their answers may arrive in any order.
        p.loadAppInitUser();
        p.loadSignNumber();
        p.loadUserInfo(this, "");
    }

    @Override
    public void showTaskStart() {
        // Called by the presenter once the init config is in, so the sign and task lists load only
        // after it.
        p.loadSignList("");
        p.loadTaskList();
    }

    @Override
    public void showSignInUser(UserInfo data) {
        // Adds （VIP） to the nickname for VIP users.
        tvUser.setText(data.getNickname() + (data.isVip() ? "（VIP）" : ""));
    }

    @Override
    public void showSignInTask(SignInBean data, String msg) {
        tvSign.setVisibility(View.VISIBLE);
        // A non-empty server message wins. Otherwise 3 days gives 已连续签到3天，今日签到领奖励, and 0 days or
        // no data gives the default text.
        tvSign.setText(!TextUtils.isEmpty(msg) ? msg : data != null && data.days > 0 ? "已连续签到" + data.days + "天，今日签到领奖励" : "每日签到领奖励");
        tvSignBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSignInSuccess(SignInSuccessBean data) {
        tvSign.setText(data.isVip ? "签到成功（VIP）" : "签到成功");
        // The button is hidden after success, so this screen cannot send the sign-in again.
        tvSignBtn.setVisibility(View.GONE);
    }

    @Override
    public void showTaskEnd() {
        // Hides the whole sign card.
        tvSign.setVisibility(View.GONE);
        tvSignBtn.setVisibility(View.GONE);
    }

    @Override
    public void showTaskResult(TaskBean data) {
        StringBuilder text = new StringBuilder();
        if (data != null && data.list != null) {
            for (TaskBean.Task task : data.list) {
                // A newline goes only between tasks: a done task A worth 10 followed by task B
                // worth 5 gives "A（10） 已完成\nB（5）".
                text.append(text.length() > 0 ? "\n" : "").append(task.title).append("（").append(task.reward).append("）")
                        .append(task.is_done == 1 ? " 已完成" : "");
            }
        }
        // A null list or a list with no tasks shows 暂无任务.
        tvTask.setText(text.length() == 0 ? "暂无任务" : text);
    }
}
