/*
 * Payment sheet for one VIP tier. setPrice must run before a pay button is tapped, since both pay
 * paths read price.id to create the order with the kind "vip" on the payment API. For WeChat, the
 * order fields are copied into a PayReq and sent through the WeChat SDK. For Alipay, the order
 * string goes through PayTask and the result map is shown as a toast. This class handles no WeChat
 * result; only the Alipay path shows an answer here.
 */
package com.mf.mine.widget.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melverix.common.entity.WxPayResultInfo;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.utils.RxUtil;
import com.melverix.common.utils.ToastUtil;
import com.melverix.common.widget.pop.BaseBottomPop;
import com.mf.mine.R;
import com.mf.mine.entity.VipPriceBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import api.AppApi;
import io.reactivex.Observable;

/**
 * Payment choice for a VIP tier: a choice creates the tier's order on the app's server and hands it
 * to the pay SDK (WeChat or Alipay), whose answer is shown. Nothing here marks the user VIP.
 */
public class VipPayPopWindow extends BaseBottomPop {
    private final Activity activity;
    private final TextView priceView;
    /**
     * Built once per sheet from the payment API factory and used by both order calls.
     */
    private final AppApi payApi = RetrofitManager.getInstance().createPaymentApi(AppApi.class);
    private VipPriceBean price;

    public VipPayPopWindow(Activity context) {
        super(context);
        activity = context;
        priceView = findViewById(R.id.tv_price);
        findViewById(R.id.tv_pay_wechat).setOnClickListener(v -> payWechat());
        findViewById(R.id.tv_pay_alipay).setOnClickListener(v -> payAlipay());
    }

    public void setPrice(VipPriceBean price) {
        this.price = price;
        // A null name or price is shown as empty text, matching the tier rows of the open sheet.
        priceView.setText((price.name == null ? "" : price.name) + "  ¥" + (price.price == null ? "" : price.price));
    }

    /**
     * The server's order fields are copied one to one into the WeChat request, and appid is also
     * used to create the API.
     */
    private void payWechat() {
        payApi.createWechatOrder(price.id, "vip").compose(RxUtil.applySchedulers())
                .subscribe(new ResponseObserver<BaseResponse<WxPayResultInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<WxPayResultInfo> response) {
                        WxPayResultInfo info = response.getData();
                        PayReq req = new PayReq();
                        req.appId = info.appid;
                        req.partnerId = info.partnerid;
                        req.prepayId = info.prepayid;
                        req.packageValue = info.packageValue;
                        req.nonceStr = info.noncestr;
                        req.timeStamp = info.timestamp;
                        req.sign = info.sign;
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, info.appid);
                        // Stops with a toast when WeChat is missing; the request is not sent, and
                        // the order already created is left as it is.
                        if (!api.isWXAppInstalled()) {
                            ToastUtil.showToast(activity, "手机未安装微信");
                            return;
                        }
                        api.registerApp(info.appid);
                        api.sendReq(req);
                    }
                });
    }

    /** The order string goes to Alipay's PayTask off the main thread; its memo (or status) is shown. */
    private void payAlipay() {
        payApi.createAlipayOrder(price.id, "vip").compose(RxUtil.applySchedulers())
                .subscribe(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // payV2 waits for Alipay to finish and returns its result as a map, so it
                        // runs inside fromCallable on the schedulers RxUtil applies. The map is
                        // then handed to showAlipayResult.
                        Observable.fromCallable(() -> new PayTask(activity).payV2(response.getData(), true))
                                .compose(RxUtil.applySchedulers())
                                .subscribe(VipPayPopWindow.this::showAlipayResult);
                    }
                });
    }

    private void showAlipayResult(Map<String, String> result) {
        // The memo text is preferred; when it is empty or missing, the raw resultStatus value is
        // shown instead.
        String memo = result.get("memo");
        ToastUtil.showToast(activity, TextUtils.isEmpty(memo) ? result.get("resultStatus") : memo);
    }

    @Override
    protected View onCreateContentView() {
        return createPopupById(R.layout.pop_mine_vip_pay);
    }
}
