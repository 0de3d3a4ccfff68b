/*
 * Handles account deletion for a LogoutView. loadLogoutInfo reads the current deletion status from
 * the config API, destroyAccount submits a deletion request, and rollbackDestroy cancels one.
 * Deletion and rollback build a fresh user API client on every call instead of using the configApi
 * field. Only success is handled: each callback checks the view and then forwards the response
 * data unchecked, so null data reaches the view as is.
 */
package presenter;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.mine.entity.dto.LogoutStatusDto;

import api.AppApi;
import mine.view.LogoutView;

public class LogoutPresenter extends BasePresenter<LogoutView> {
    public AppApi configApi = RetrofitManager.getInstance().createConfigApi(AppApi.class);

    public LogoutPresenter() {
    }

    public void destroyAccount(int option, String desc){
        // This uses a separate user API instance, not configApi. option and desc are sent as
        // given.
        this.addNet(RetrofitManager.getInstance().createUserApi(AppApi.class).destroyAccount(option,desc).compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<LogoutStatusDto>>() {
            // The outcome goes to showLogoutResult, while loadLogoutInfo reports the same
            // LogoutStatusDto type through showLogoutStatus.
            public void onSuccess(BaseResponse<LogoutStatusDto> t) {
                if (getView() == null) {
                    return;
                }

                getView().showLogoutResult(t.getData());
            }
        }));
    }

    public void loadLogoutInfo() {
        this.addNet(this.configApi.getLogoutStatus().compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<LogoutStatusDto>>() {
            public void onSuccess(BaseResponse<LogoutStatusDto> t) {
                if (getView() == null) {
                    return;
                }

                getView().showLogoutStatus(t.getData());
            }
        }));
    }

    public void rollbackDestroy() {
        this.addNet(
                RetrofitManager.getInstance()
                        .createUserApi(AppApi.class)
                        .rollbackAccountDestroy()
                        .compose(BasePresenter.applySchedulers())
                        .subscribeWith(new ResponseObserver<BaseResponse<String>>() {
                            // The rollback returns a String payload, which is passed unchanged to
                            // showRollbackResult.
                            public void onSuccess(BaseResponse<String> t) {
                                if (getView() == null) {
                                    return;
                                }
                                getView().showRollbackResult(t.getData());
                            }
                        })
        );
    }

}
