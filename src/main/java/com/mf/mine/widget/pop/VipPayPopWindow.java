package com.mf.mine.widget.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melverix.common.utils.ToastUtil;
import com.melverix.common.widget.pop.BaseBottomPop;
import com.mf.mine.R;
import com.mf.mine.entity.VipPriceBean;

/**
 * Payment choice for a VIP tier. The payment itself belongs to the app-store / billing service,
 * which is not available here: a choice only reports that paying is unavailable, and the
 * purchase stays unpaid.
 */
public class VipPayPopWindow extends BaseBottomPop {
    private final Activity activity;
    private final TextView priceView;

    public VipPayPopWindow(Activity context) {
        super(context);
        activity = context;
        priceView = findViewById(R.id.tv_price);
        findViewById(R.id.tv_pay_wechat).setOnClickListener(v -> pay());
        findViewById(R.id.tv_pay_alipay).setOnClickListener(v -> pay());
    }

    public void setPrice(VipPriceBean price) {
        priceView.setText((price.name == null ? "" : price.name) + "  ¥" + (price.price == null ? "" : price.price));
    }

    private void pay() {
        ToastUtil.showToast(activity, "支付暂不可用");
    }

    @Override
    protected View onCreateContentView() {
        return createPopupById(R.layout.pop_mine_vip_pay);
    }
}
