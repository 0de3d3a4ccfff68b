/*
 * Shows the user's chat and call item counts along with a description. initView sets up the
 * toolbar, binds the three text views and asks the LoginPresenter to fetch the data. The presenter
 * then calls showSignNum, which fills those views. The toolbar's right text opens the integral
 * detail screen.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mine.view.SignNumView;

import presenter.LoginPresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseActivity;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.SignNumBean;
import com.melverix.common.iservice.UserProviderService;
import com.melverix.common.utils.ARouterUtils;
import com.mf.mine.R;

/**
 * 显示聊天与通话道具数量
 */
@Route(path = "/mine/SignChatNumActivity")
public class SignChatNumActivity extends BaseMvpActivity<SignNumView, LoginPresenter> implements View.OnClickListener, SignNumView {
  @Autowired public UserProviderService userService;

  public TextView chatNumText;
  public TextView callNumText;
  public TextView descText;

  @Override
  public LoginPresenter initPresenter() {
    return new LoginPresenter();
  }

  @Override
  public void showSignNum(SignNumBean signNumBean) {
    // The chat count view shows the bean's cost field, and the call count view shows
    // call_card_num.
    chatNumText.setText(String.valueOf(signNumBean.cost));
    callNumText.setText(String.valueOf(signNumBean.call_card_num));
    descText.setText(signNumBean.desc);
  }

  @Override
  public int getLayout() {
    return R.layout.activity_sign_chat_num;
  }

  @Override
  public void initData() {
    super.initData();
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // The title extra is optional. When it is absent, the default title is used.
    String title = getIntent().getStringExtra("title");
    if (title == null) {
      title = "我的道具";
    }
    new BaseActivity.ToolBarBuilder().showBack(true).setTitle(title).setRightText("消耗记录", (view) -> openIntegralDetail(view)).build();
    this.chatNumText = findViewById(R.id.tv_num_chat);
    this.callNumText = findViewById(R.id.tv_num_call);
    this.descText = findViewById(R.id.tv_des);

    // The fetch runs only after the views are bound, because the showSignNum callback writes into
    // them.
    p.fetchSignNum();
  }

  @Override
  public void onClick(View view) {
  }

  public static void openIntegralDetail(View view) {
    ARouterUtils.toIntegralDetailedActivity(3);
  }

}
