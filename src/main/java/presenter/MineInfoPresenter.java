/*
 * Loads the "more" page settings from the config API and shows them in a MineInfoView. The request
 * calls checkAppUpdate, but its result is typed as ConfigInfo.MineInfo and passed whole to
 * showMineInfo. A missing view or null data skips the update.
 */
package presenter;

import mine.view.MineInfoView;

import api.AppApi;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.netease.nim.uikit.common.ConfigInfo;

/**
 * 更多
 */
public class MineInfoPresenter extends BasePresenter<MineInfoView> {
    public AppApi configApi = RetrofitManager.getInstance().createConfigApi(AppApi.class);

    public void loadMineInfo() {
        addNet(configApi.checkAppUpdate()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<ConfigInfo.MineInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<ConfigInfo.MineInfo> response) {
                        if (getView() == null || response.getData() == null) return;
                        getView().showMineInfo(response.getData());
                    }
                }));
    }
}
