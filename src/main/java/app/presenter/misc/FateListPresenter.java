/*
 * Loads the fate list for a timestamp and passes it to a FateView. The request goes through the
 * user API client with a fixed first argument, is composed with applySchedulers and registered
 * through addNet; failures go only to the base observer's onFail.
 */
package app.presenter.misc;

import app.chat.view.FateView;

import chatapi.ApiService;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.chat.model.FateInfo;

import java.util.List;

/**
 * 缘分列表
 */
public class FateListPresenter extends BasePresenter<FateView> {
    public final ApiService userApi = RetrofitManager.getInstance().createUserApi(ApiService.class);

    public void loadFateList(long timestamp) {
        // The constant "4" is sent on every call, and the long timestamp is passed through
        // unchanged.
        addNet(userApi.getFateList("4", timestamp)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<FateInfo>>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<FateInfo>> response) {
                        if (getView() == null) return;
                        getView().showFates(response.getData());
                    }
                }));
    }
}
