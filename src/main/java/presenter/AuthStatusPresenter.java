/*
 * Fetches personal authentication data for an AuthStatusView through three independent user-API
 * requests. loadAuthInfo delivers an AuthDto to showAuthResult. loadRealStatus and loadSelfStatus
 * both return a RealStatusInfoDto, but they call different endpoints and report to different view
 * methods. Each one drops its result when no view is attached and leaves failures to the base
 * observer.
 */
package presenter;

import mine.view.AuthStatusView;

import api.AppApi;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.RealStatusInfoDto;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.mine.entity.dto.AuthDto;

/**
 * 个人信息和认证状态
 */
public class AuthStatusPresenter extends BasePresenter<AuthStatusView> {
    public AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);

    public void loadAuthInfo() {
        addNet(userApi.getAuthInfo()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<AuthDto>>() {
                    @Override
                    public void onSuccess(BaseResponse<AuthDto> response) {
                        if (getView() == null) return;
                        getView().showAuthResult(response.getData());
                    }
                }));
    }

    public void loadRealStatus() {
        addNet(userApi.getRealInfo()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RealStatusInfoDto>>() {
                    @Override
                    public void onSuccess(BaseResponse<RealStatusInfoDto> response) {
                        if (getView() == null) return;
                        getView().showAuthStatus(response.getData());
                    }
                }));
    }

    public void loadSelfStatus() {
        // The DTO type is the same as in loadRealStatus, but the data comes from getSelfInfo and
        // goes to showAuthStatusUpdate instead of showAuthStatus.
        addNet(userApi.getSelfInfo()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RealStatusInfoDto>>() {
                    @Override
                    public void onSuccess(BaseResponse<RealStatusInfoDto> response) {
                        if (getView() == null) return;
                        getView().showAuthStatusUpdate(response.getData());
                    }
                }));
    }
}
