/*
 * Loads exchange items and their checks through exchApi and the verification statuses through
 * userApi, forwarding each result to the attached ShopView. Every call follows the same pattern:
 * request, applySchedulers, an observer built with the view, and an onSuccess that returns early
 * when the view has detached since the request started. Results are passed on as returned, so the
 * view receives null data when the server sends none.
 */
package presenter;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.RealStatusInfoDto;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.mine.entity.dto.CheckExchangeDto;
import com.mf.mine.entity.dto.ShopInfoDto;

import java.util.List;

import api.AppApi;
import mine.view.ShopView;

/**
 * 收益兑换: the items of one income type, the exchange check and the exchange itself, and the
 * real-name / real-person status lookups that the real-name prompts lead to.
 */
public class MineIncomePresenter extends BasePresenter<ShopView> {
    /**
     * Two API instances from different RetrofitManager factories: exchApi for items and exchange,
     * userApi for status lookups.
     */
    public AppApi exchApi = RetrofitManager.getInstance().createExchApi(AppApi.class);
    public AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);

    public void getShopList(String incomeType) {
        addNet(exchApi.getShopListByType(incomeType)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<ShopInfoDto>>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ShopInfoDto>> response) {
                        // The view may have been detached while the request was in flight, so it
                        // is looked up again here.
                        if (getView() == null) return;
                        getView().showShopList(response.getData());
                    }
                }));
    }

    /**
     * The position is handed back with the result so the view can find the item again.
     */
    public void checkExchange(int shopId, int position) {
        addNet(exchApi.checkConvert(shopId)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<CheckExchangeDto>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<CheckExchangeDto> response) {
                        if (getView() == null) return;
                        // position is captured by the observer and returned unchanged; for
                        // example, a check started for row 3 reports back with 3 even if other
                        // checks finished first.
                        getView().showExchangeCheck(response.getData(), position);
                    }
                }));
    }

    public void exchange(int shopId) {
        addNet(exchApi.convert(shopId)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<Boolean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        if (getView() == null) return;
                        // Null or false data both report false; only an explicit true counts as
                        // saved.
                        getView().showShopSaved(Boolean.TRUE.equals(response.getData()));
                    }
                }));
    }

    /** 实名认证 status (check/self) -> showShopStatus. */
    public void checkSelfStatus() {
        addNet(userApi.getSelfInfo()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RealStatusInfoDto>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<RealStatusInfoDto> response) {
                        if (getView() == null) return;
                        // The two status lookups use separate view methods, so the view knows
                        // which check answered.
                        getView().showShopStatus(response.getData());
                    }
                }));
    }

    /** 真人认证 status (check/real) -> showShopStatusUpdate. */
    public void checkRealStatus() {
        addNet(userApi.getRealInfo()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RealStatusInfoDto>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<RealStatusInfoDto> response) {
                        if (getView() == null) return;
                        getView().showShopStatusUpdate(response.getData());
                    }
                }));
    }
}
