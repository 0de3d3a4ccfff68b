/*
 * Form for binding a bank card or an Alipay account; an intent type of "bank" picks the bank texts
 * and icon, and any other value picks Alipay. An optional PayDto from the intent prefills the four
 * fields. One shared TextWatcher copies the fields into payDto and enables the bind button only
 * when all four are non-empty. Pressing the button passes payDto to the presenter's saveWithdraw.
 * showPayChanged posts the type on the event bus and closes the screen, while showPayError shows
 * the error as a toast.
 */
package com.mf.mine.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mine.view.PayEditView;

import presenter.PayEditPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseActivity;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.PayEditDto;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.utils.StatusBarUtil;
import com.melverix.common.utils.ToastUtil;
import com.mf.mine.R;

import bus.RxEventBus;

/**
 * 绑定支付
 */

@Route(path = "/mine/MinePayBindActivity")
public class MinePayBindActivity extends BaseMvpActivity<PayEditView, PayEditPresenter> implements PayEditView {

    /**
     * Raw "extra_type" value; also written into payDto.type and sent with the success event.
     */
    public String payType;
    /**
     * Null when launched without one, until the watcher first sees all four fields filled; it then
     * stays updated.
     */
    public PayEditDto.PayDto payDto;

    public ImageView headImage;
    public TextView accountView, nameView, idCardView, phoneView;
    public TextView sureButton;

    @Override
    public PayEditPresenter initPresenter() {
        return new PayEditPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_pay_bind;
    }

    /**
     * 重写getResource 保证app字体大小不受影响
     */
    @Override
    public Resources getResources() {
        // Runs on every resource lookup and resets the shared configuration to defaults (font
        // scale 1), so the system font-size setting does not scale this screen.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void initData() {
        super.initData();
        initRxBus();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, true, true);
        payType = getIntent().getStringExtra("extra_type");
        payDto = (PayEditDto.PayDto) getIntent().getSerializableExtra("extra_pay");
        headImage = findViewById(R.id.imgHead);
        accountView = findViewById(R.id.tvAccount);
        nameView = findViewById(R.id.tvName);
        idCardView = findViewById(R.id.tvIDCard);
        phoneView = findViewById(R.id.tvPhone);
        sureButton = findViewById(R.id.tvSure);

        boolean isBank = TextUtils.equals(payType, "bank");
        String title = isBank ? "绑定银行卡" : "绑定支付宝";
        String payName = isBank ? "银行卡" : "支付宝";
        new BaseActivity.ToolBarBuilder().showBack(true)
                .setTitle(title)
                .build();
        headImage.setImageResource(isBank ? R.mipmap.icon_pay_bind_yhk_big : R.mipmap.icon_pay_bind_zfb_big);
        accountView.setHint("请输入你的" + payName + "账号");
        nameView.setHint("请输入" + payName + "账号所有者的真实姓名");
        idCardView.setHint("请输入" + payName + "账号绑定的身份证号码");
        phoneView.setHint("请输入手机号码");
        sureButton.setText("绑定");

        // Watchers go on before the prefill so each setText fires afterTextChanged; a complete
        // prefill therefore enables the button at once.
        accountView.addTextChangedListener(textWatcher);
        nameView.addTextChangedListener(textWatcher);
        idCardView.addTextChangedListener(textWatcher);
        phoneView.addTextChangedListener(textWatcher);
        if (payDto != null) {
            accountView.setText(payDto.account);
            nameView.setText(payDto.name);
            idCardView.setText(payDto.identity);
            phoneView.setText(payDto.phone);
        }
        // Clicks go through onSureClick, which holds the fast-click and null guards.
        sureButton.setOnClickListener(v -> onSureClick(v));
    }

    @Override
    public void showPayError(String error) {
        ToastUtil.showToast(mActivity, error);
    }

    @Override
    public void showPayEdit(PayEditDto data) {
        //do nothing
    }

    @Override
    public void showPayChanged() {
        // Sends code 1094 with the pay type so subscribers can tell which account kind was bound.
        RxEventBus.getDefault().post(new CommonEvent(1094, payType));
        finish();
    }

    private void onSureClick(View view) {
        // Repeated taps within the base class's fast-click window are dropped before any request.
        if (isFastClick()) return;
        if (payDto != null) {
            p.saveWithdraw(payDto);
        } else {
            ToastUtil.showToast(mActivity, "请先输入账号信息！");
        }
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads all four fields on every edit, not just the changed one, so the button state
            // always reflects the whole form.
            String account = accountView.getText().toString();
            String name = nameView.getText().toString();
            String idCard = idCardView.getText().toString();
            String phone = phoneView.getText().toString();
            // Any empty field greys and disables the button; payDto is left as it was.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(phone)) {
                sureButton.setEnabled(false);
                sureButton.setTextColor(Color.parseColor("#999999"));
            } else {
                // The object is created lazily the first time the form is complete.
                if (payDto == null) {
                    payDto = new PayEditDto.PayDto();
                }
                payDto.account = account;
                payDto.name = name;
                payDto.identity = idCard;
                payDto.phone = phone;
                // The type comes from the launch extra, not from user input.
                payDto.type = payType;
                sureButton.setEnabled(true);
                sureButton.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    };

    /**
     * 订阅 RxBus 事件
     */
    public final void initRxBus() {
        // The subscription joins the composite disposable and is tied to the lifecycle, so events
        // arrive only while this screen is alive.
        mCompositeDisposable.add(RxEventBus.getDefault().toObservable(CommonEvent.class)
                .compose(bindToLifecycle())
                .subscribe(event -> handleCommonEvent(event)));
    }

    public static void handleCommonEvent(CommonEvent event) throws Exception {
    }

    /**
     * @param payType "bank" 为银行卡，否则为支付宝
     */
    public static void launch(Context context, String payType, PayEditDto.PayDto payDto) {
        // Extra keys match those read in initView; passing a null payDto opens an empty form.
        Intent intent = new Intent(context, MinePayBindActivity.class);
        intent.putExtra("extra_type", payType);
        intent.putExtra("extra_pay", payDto);
        context.startActivity(intent);
    }
}
