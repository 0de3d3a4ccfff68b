/*
 * Handles the server's reply to the login request that TokenConfirmListener.onSure sends. All the
 * state it touches is reached through the listener's TokenRunnable: the request, the activity, the
 * login type and the LoginPresenter. A reply with data does one of two things. When verify_user is
 * set, it switches the stored API host to the one the reply names; otherwise it saves the session
 * fields and hands over to LoginPresenter.loginNim. Failures, including a reply with no data,
 * clear the WeChat launch flag and hide the one-key loading indicator so another attempt can
 * start.
 */
package presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.melverix.common.base.MvpView;
import com.melverix.common.entity.LoginReq;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.utils.ToastUtil;
import com.melverix.common.utils.log.OperationUtil;
import com.mf.mine.entity.dto.LoginDto;
import com.netease.nim.uikit.common.ConfigInfo;
import com.netease.nim.uikit.impl.MMKVUtils;

import login.UserInfoManager;
import constant.UrlConstants;

public class LoginObserver extends ResponseObserver<BaseResponse<LoginDto>> {
    /**
     * The path to the login context, shared with TokenConfirmListener, which creates this observer
     * with itself as the argument.
     */
    public final TokenConfirmListener confirmListener;

    public LoginObserver(TokenConfirmListener confirmListener, MvpView mView) {
        super(mView);
        this.confirmListener = confirmListener;
    }

    @Override
    public void onFail(int code, String msg) {
        super.onFail(code, msg);
        // Clearing the flag lets LoginPresenter.loginWX accept a new tap, since it returns early
        // while the flag is true.
        confirmListener.tokenRunnable.presenter.isLaunchWechat = false;
        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
        // The toast needs an attached view; once the presenter has detached, only the flag and the
        // loading state are reset.
        if (confirmListener.tokenRunnable.presenter.getLoginView() != null) {
            ToastUtil.showToast(confirmListener.tokenRunnable.activity, "登录失败");
        }
    }

    @Override
    public void popShow() {
        super.popShow();
    }

    @Override
    public void onSuccess(BaseResponse<LoginDto> response) {
        LoginDto data = response.getData();
        // A reply without data is a failed login.
        if (data == null) {
            onFail(response.getCode(), null);
            return;
        }
        LoginReq req = confirmListener.tokenRunnable.req;
        // The login event is recorded only when the request is present.
        if (req != null) {
            OperationUtil.updateLoginEvent(confirmListener.tokenRunnable.activity, req.type, String.valueOf(data.user_id), String.valueOf(data.sex), String.valueOf(data.created_at));
        }

        // When verify_user is non-empty, no session is stored; the scheme and domain from the
        // reply replace the API host in the shared config instead.
        if (!TextUtils.isEmpty(data.verify_user)) {
            ConfigInfo configInfo = confirmListener.tokenRunnable.presenter.userService.getConfigInfo();
            // Without sys the new host has nowhere to go, so the reply is dropped after a toast
            // and nothing is saved.
            if (configInfo.sys == null) {
                ToastUtil.showToast(confirmListener.tokenRunnable.activity, "服务器错误");
                return;
            }
            ConfigInfo.Sys sys = configInfo.sys;
            sys.common_api_scheme = data.verify_scheme;
            sys.common_domain = data.verify_domain;
            // The config is saved as fastjson text, and the host is also cached in MMKV as scheme,
            // separator and domain joined in that order.
            confirmListener.tokenRunnable.presenter.userService.setConfigInfo(JSON.toJSONString(configInfo));
            MMKVUtils.getInstance().encode(UrlConstants.SP_CONFIG_HOST_URL, data.verify_scheme + UrlConstants.SCHEME_SEPARATOR + data.verify_domain);
            // The verify_user value is kept on the request that TokenRunnable holds, so later uses
            // of that same request carry it.
            confirmListener.tokenRunnable.req.verify_user = data.verify_user;
        } else {
            // Session fields go into UserInfoManager before loginNim, so they are in place when
            // the NIM callback reaches onLoginSuccess.
            UserInfoManager.getInstance().setToken(data.token);
            UserInfoManager.getInstance().setUserId(data.user_id);
            UserInfoManager.getInstance().setSex(data.sex);
            UserInfoManager.getInstance().setVip(data.is_vip);
            confirmListener.tokenRunnable.presenter.clearLoginState();
            // The user id serves as the NIM account and the login token as the NIM token; the dto
            // lets onLoginSuccess choose between the profile-completion screen and the main flow.
            confirmListener.tokenRunnable.presenter.loginNim(confirmListener.tokenRunnable.activity, String.valueOf(data.user_id), data.token, data, confirmListener.tokenRunnable.type);
        }
    }


}
