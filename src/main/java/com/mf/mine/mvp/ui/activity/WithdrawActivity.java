/*
 * Withdrawal confirmation screen. start packs the chosen shop item and payout account into the
 * intent, and initView reads them back and shows them. initData then asks the presenter for the
 * saved withdraw account, and showWithdrawResult merges that account into payDto. The confirm
 * button sends the item id and account fields to the presenter; on success the screen posts a
 * CommonEvent and closes. shopInfo and payDto are shared by all these steps, and either may be
 * null until filled.
 */
package com.mf.mine.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.PayEditDto;
import com.melverix.common.entity.WithdrawReq;
import com.melverix.common.event.CommonEvent;
import com.mf.mine.R;
import com.mf.mine.entity.dto.ShopInfoDto;

import bus.RxEventBus;
import mine.view.WithdrawView;
import presenter.WithdrawPresenter;

/**
 * 提现: confirms the payout of a shop item to the chosen account and shows the server's answer.
 */
public class WithdrawActivity extends BaseMvpActivity<WithdrawView, WithdrawPresenter> implements WithdrawView {
    public ShopInfoDto shopInfo;
    public PayEditDto.PayDto payDto;
    private TextView itemView;
    private TextView accountView;

    /**
     * The keys here must match the ones initView reads; changing a key on only one side leaves
     * that field null.
     */
    public static void start(Context context, ShopInfoDto shopInfo, PayEditDto.PayDto payDto) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("extra_coin", shopInfo);
        intent.putExtra("extra_pay", payDto);
        context.startActivity(intent);
    }

    @Override
    public WithdrawPresenter initPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_withdraw;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new ToolBarBuilder().showBack(true).setTitle("提现").build();
        shopInfo = (ShopInfoDto) getIntent().getSerializableExtra("extra_coin");
        payDto = (PayEditDto.PayDto) getIntent().getSerializableExtra("extra_pay");
        itemView = findViewById(R.id.tv_item);
        accountView = findViewById(R.id.tv_account);
        findViewById(R.id.tvSure).setOnClickListener(v -> withdraw());
        // Shows whatever the intent carried right away; the saved account may complete it later.
        showInfo();
    }

    @Override
    public void initData() {
        // The lookup runs even when an account was passed in, because its answer also fills a
        // missing identity and phone.
        super.initData();
        p.loadWithdrawAccount();
    }

    private void showInfo() {
        if (shopInfo != null) {
            // Shown as the cost followed by the integral in full-width brackets.
            itemView.setText(shopInfo.cost + "（" + shopInfo.integral + "）");
        }
        if (payDto != null) {
            // Any type other than "bank", including null, is labelled 支付宝.
            String payName = TextUtils.equals(payDto.type, "bank") ? "银行卡" : "支付宝";
            accountView.setText(payName + "：" + payDto.account + "  " + (payDto.name == null ? "" : payDto.name));
        }
    }

    private void withdraw() {
        // Repeated taps are dropped before the data is checked.
        if (isFastClick()) return;
        // Both an item and an account are required; if either is missing the user is asked to
        // choose an account and nothing is sent.
        if (shopInfo == null || payDto == null) {
            toastTip("请先选择提现账号！");
            return;
        }
        // identity and phone may still be empty here if neither the passed-in nor the saved
        // account had them.
        p.withdraw(shopInfo.id, payDto.name, payDto.account, payDto.identity, payDto.phone, payDto.type);
    }

    /** Called with the server's message once the withdrawal went through. */
    @Override
    public void showWithdrawSuccess(String msg) {
        if (!TextUtils.isEmpty(msg)) toastTip(msg);
        // Posts event code 1004 on the bus so listening screens are told before this one finishes.
        RxEventBus.getDefault().post(new CommonEvent(1004));
        finish();
    }

    /** The saved account fills in what the chosen account lacks (or stands in for it). */
    @Override
    public void showWithdrawResult(WithdrawReq.Withdraw data) {
        if (data == null) return;
        // With no account passed in, the saved one becomes the account, marked with id -1.
        if (payDto == null) {
            payDto = new PayEditDto.PayDto();
            payDto.id = -1;
            payDto.account = data.account;
            payDto.name = data.name;
            payDto.type = data.type;
        }
        // Only empty fields are filled, so a passed-in identity or phone is kept.
        if (TextUtils.isEmpty(payDto.identity)) payDto.identity = data.identity;
        if (TextUtils.isEmpty(payDto.phone)) payDto.phone = data.phone;
        showInfo();
    }
}
