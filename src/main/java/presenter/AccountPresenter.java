/*
 * Backs the phone login and account setup screens through a MessageView: sending a verification
 * code, loading the profile and entering the main screen, completing registration, and binding
 * account data. Every request except the code request runs on the user API client; the code
 * request builds a PublicService client on each call. Results reach the view through different
 * message methods and are dropped when no view is attached. loadUserInfoAndEnter and
 * completeRegistration hide the loading dialog in onFail.
 */
package presenter;

import android.app.Activity;

import mine.view.MessageView;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.LoginReq;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.PublicService;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.utils.ARouterUtils;
import com.mf.mine.entity.req.BindData;
import com.mf.mine.entity.req.CompleteReq;
import com.netease.nim.uikit.common.UserInfo;

import login.UserInfoManager;

import api.AppApi;

/**
 * 手机登录pre
 */
public class AccountPresenter extends BasePresenter<MessageView> {
    public final AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);

    public void sendVerifyCode(LoginReq loginReq) {
        // A new PublicService client is created on every call instead of being kept in a field;
        // this observer also receives the current view in its constructor.
        addNet(RetrofitManager.getInstance()
                .createUserApi(PublicService.class)
                .sendCode(loginReq)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (getView() == null) return;
                        // The returned data string is displayed through showError.
                        getView().showError(response.getData());
                    }
                }));
    }

    public void loadUserInfoAndEnter(Activity activity) {
        addNet(userApi.getUserInfo("")
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<UserInfo>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        if (getView() == null) return;
                        getView().hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserInfo> response) {
                        // A null profile or a missing view ends the handler before anything is
                        // stored or any navigation happens.
                        if (response.getData() == null || getView() == null) return;
                        // The profile is stored in the UserInfoManager singleton before the main
                        // screen is opened.
                        UserInfoManager.getInstance().setUserInfo(response.getData());
                        ARouterUtils.toPathWithId("/main/MainActivity");
                        // The callback captures the activity passed in, so the activity stays
                        // referenced until the response arrives; finishing it removes the login
                        // screen after navigation starts.
                        activity.finish();
                    }
                }));
    }

    public void completeRegistration(CompleteReq data) {
        // The dialog opens before the request. In this method only onFail hides it, while success
        // passes the response string to showWarning.
        if (getView() != null) getView().showLoadingDialog();
        addNet(userApi.completeInfo(data)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        if (getView() == null) return;
                        getView().hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (getView() == null) return;
                        getView().showWarning(response.getData());
                    }
                }));
    }

    public void bindAccount(BindData bindData) {
        // As in sendVerifyCode, the observer receives the view in its constructor; the result
        // string goes to showHint.
        addNet(userApi.bindInfo(bindData)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (getView() == null) return;
                        getView().showHint(response.getData());
                    }
                }));
    }
}
