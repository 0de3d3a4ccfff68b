/*
 * Sends a password to the user service to either close or edit teen mode, and passes the returned
 * SignInBean data to the attached SignInView. Each call builds its own PublicService client,
 * applies the base presenter's schedulers, and registers the subscription with addNet. Responses
 * are dropped when no view is attached.
 */
package presenter;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.SignInBean;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.PublicService;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import mine.view.SignInView;

/**
 * Description:       青少年模式逻辑
 */
public class TeenModePresenter extends BasePresenter<SignInView> {

    /**
     * 关闭青少年模式
     */
    public void closeTeenMode(String password) {
        // A new client is created on every call instead of being kept in a field.
        PublicService api = RetrofitManager.getInstance().createUserApi(PublicService.class);
        addNet(api.closeTeen(password)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<SignInBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<SignInBean> signInBeanBaseResponse) {
                        if (getView() == null) return;
                        // A closed teen mode goes to showSignInInfo, while an edit goes to
                        // showSignInResult.
                        getView().showSignInInfo(signInBeanBaseResponse.getData());
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        // Failures get only ResponseObserver's default handling, and the view is
                        // not told of them.
                        super.onFail(errorCode, errorMessage);
                        if (getView() == null) return;
                    }
                })
        );
    }

    /**
     * 编辑青少年模式
     */
    public void editTeenMode(String password) {
        PublicService api = RetrofitManager.getInstance().createUserApi(PublicService.class);
        addNet(api.editTeen(password)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<SignInBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<SignInBean> singInBeanBaseResponse) {
                        if (getView() == null) return;
                        // Edit results use showSignInResult, so the view can handle them apart
                        // from a close.
                        getView().showSignInResult(singInBeanBaseResponse.getData());
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        super.onFail(errorCode, errorMessage);
                        if (getView() == null) return;
                    }
                })
        );
    }
}
