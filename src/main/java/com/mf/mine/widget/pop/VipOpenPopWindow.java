/*
 * Bottom sheet for buying VIP. Every showPopupWindow reloads the tiers from the config API, and
 * showPrices rebuilds the rows and picks the selected tier. The open button passes that tier to a
 * VipPayPopWindow that is created once and reused. The in-flight request is kept so a new show or
 * a dismiss can dispose it. prices and selected are rebuilt together on every render and are read
 * by the row click listeners.
 */
package com.mf.mine.widget.pop;

import android.app.Activity;
import android.view.View;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.widget.pop.BaseBottomPop;
import com.mf.mine.R;
import com.mf.mine.entity.VipPriceBean;

import java.util.ArrayList;
import java.util.List;

import api.AppApi;
import io.reactivex.disposables.Disposable;

/**
 * VIP purchase sheet: loads the price tiers (GET vip) when shown, one tier is selected, and the
 * open button hands the selected tier to the payment sheet.
 */
public class VipOpenPopWindow extends BaseBottomPop {
    private final Activity activity;
    private final LinearLayout priceList;
    private final TextView title;
    /**
     * The row listeners read this list, so it must hold the same objects as the rows on screen.
     */
    private final List<VipPriceBean> prices = new ArrayList<>();
    private VipPriceBean selected;
    private VipPayPopWindow payPopWindow;
    /**
     * Holds at most one request: loadPrices disposes the previous one before starting another.
     */
    private Disposable request;

    public VipOpenPopWindow(Activity context) {
        super(context);
        activity = context;
        title = findViewById(R.id.tv_title);
        priceList = findViewById(R.id.layout_prices);
        findViewById(R.id.tv_open).setOnClickListener(v -> openPay());
    }

    /** 1 = open VIP, 2 = renew. */
    public void setType(int type) {
        // Any value other than 2 shows the 开通会员 title.
        title.setText(type == 2 ? "续费会员" : "开通会员");
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Loads after the sheet appears, so the previous rows stay visible until the answer
        // arrives.
        loadPrices();
    }

    private void loadPrices() {
        // Showing twice before an answer cancels the earlier request, so only the latest one
        // renders.
        if (request != null) request.dispose();
        request = RetrofitManager.getInstance().createConfigApi(AppApi.class).getVipPrices()
                .compose(BasePresenter.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<VipPriceBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<VipPriceBean>> response) {
                        showPrices(response.getData());
                    }
                });
    }

    private void showPrices(List<VipPriceBean> list) {
        prices.clear();
        // The selection is recomputed from the tiers' own flags on each render.
        selected = null;
        if (list != null) prices.addAll(list);
        for (VipPriceBean bean : prices) {
            // The first flagged tier wins; for flags false, true, true the second tier is chosen.
            if (bean.isSel() && selected == null) selected = bean;
        }
        // With no flagged tier the first one is chosen. A null or empty list leaves selected null,
        // which openPay treats as nothing to pay.
        if (selected == null && !prices.isEmpty()) selected = prices.get(0);
        priceList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (VipPriceBean bean : prices) {
            TextView item = (TextView) inflater.inflate(R.layout.item_mine_label, priceList, false);
            // A null name or price is shown as empty text.
            item.setText((bean.name == null ? "" : bean.name) + "  ¥" + (bean.price == null ? "" : bean.price));
            item.setTextColor(Color.parseColor(bean == selected ? "#FE1C52" : "#333333"));
            // A tap flags only the tapped tier, then renders again from a copy. showPrices clears
            // prices before refilling it, so passing prices itself would empty the list it reads.
            item.setOnClickListener(v -> {
                for (VipPriceBean price : prices) {
                    price.setSel(price == bean);
                }
                showPrices(new ArrayList<>(prices));
            });
            priceList.addView(item);
        }
    }

    private void openPay() {
        // Nothing happens without a selected tier.
        if (selected == null) return;
        // Created once and kept, so later taps reuse the same sheet with the new price.
        if (payPopWindow == null) payPopWindow = new VipPayPopWindow(activity);
        payPopWindow.setPrice(selected);
        payPopWindow.showPopupWindow();
    }

    @Override
    public void onDismiss() {
        // Cancels a pending price request when the sheet closes, so no answer renders into a
        // dismissed sheet.
        if (request != null) request.dispose();
        super.onDismiss();
    }

    @Override
    protected View onCreateContentView() {
        return createPopupById(R.layout.pop_mine_vip_open);
    }
}
