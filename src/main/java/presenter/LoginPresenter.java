/*
 * Drives sign-in and sign-out for the login screens, and feeds SignNumView and the session stores.
 * Login starts from openOneKeyLogin. The one-key auth page either yields a token, which
 * handleOneKeyAuthResult wraps in a LoginReq for loginWithToken, or lets the user pick WeChat, QQ
 * or phone login. loginWithToken hands off to TokenRunnable, TokenConfirmListener and
 * LoginObserver, which call back into loginNim. A NIM success reaches onLoginSuccess, which routes
 * either to profile completion or, through fetchUserInfo and fetchUserConfig, to the main screen.
 * isLaunchWechat is shared with LoginObserver and is cleared on the login failure paths so a new
 * attempt can begin.
 */
package presenter;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.Gson;
import com.melverix.common.base.AppManager;
import com.melverix.common.base.BaseApplication;
import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.LoginReq;
import com.melverix.common.entity.SignNumBean;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.iservice.UserProviderService;
import com.melverix.common.nim.CallManager;
import com.melverix.common.utils.ARouterUtils;
import com.melverix.common.utils.AppUtils;
import com.melverix.common.utils.ClickUtil;
import com.melverix.common.utils.SPUtils;
import com.melverix.common.utils.ToastUtil;
import com.melverix.common.utils.Utils;
import com.melverix.common.utils.log.KLog;
import com.melverix.common.utils.log.OperationUtil;
import com.melverix.common.widget.pop.CustomPopWindow;
import com.mf.funchat.SplashActivity;
import com.mf.mine.entity.dto.LoginDto;
import com.mf.mine.entity.dto.NearUserDto;
import com.mf.mine.mvp.ui.activity.GetCodeActivity;
import com.mf.mine.mvp.ui.activity.ImproveInfoActivity;
import com.mf.mine.mvp.ui.activity.LoginActivity;
import com.mf.mine.mvp.ui.activity.LoginByPhoneActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ConfigInfo;
import com.netease.nim.uikit.common.UserInfo;
import com.netease.nim.uikit.common.util.JsonUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.impl.MMKVUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import api.AppApi;
import mine.view.SignNumView;
import login.AuthThemeFactory;
import login.UserInfoManager;
import account.AccountManager;

import java.util.List;

public class LoginPresenter extends BasePresenter<SignNumView> {
    /**
     * Created anew by every initWeChatApi call; loginWX calls that before it sends the auth
     * request.
     */
    public IWXAPI wxApi;
    /**
     * Guards loginWX against a second WeChat request. It is set once the request is sent and
     * cleared by the login failure handlers here and in LoginObserver.
     */
    public boolean isLaunchWechat = false;
    /** NIM login retries after a failure other than 302, since the last success or give-up. */
    private int nimRetries;
    public AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);
    /**
     * Resolved through ARouter when the presenter is built; LoginObserver uses it to rewrite the
     * stored ConfigInfo.
     */
    public UserProviderService userService = ARouter.getInstance().navigation(UserProviderService.class);

    /**
     * Handles the result of opening the auth page. Code 1000 leaves the page up; any other code
     * falls back to the LoginActivity route and closes the caller.
     */
    public static void onOpenLoginAuthFail(Activity context, int code, String result) {
        KLog.d("lol>>>openLoginAuth code="+code);
        KLog.d("lol>>>openLoginAuth result="+result);
        if (1000 != code) {
            ARouterUtils.toLoginActivity("/mine/loginActivity");
            context.finish();
        }

    }

    /**
     * Shows the loading dialog, then asks the server to log out. A failed call still runs the full
     * local teardown, while a successful call runs it only when the server returns true.
     */
    public void logout(Activity context) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        addNet(userApi.logout().compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        if (getView() != null) {
                            getView().hideLoadingDialog();
                        }
                        // The teardown runs in this order: customer-service session,
                        // profile-complete flag, NIM session, call manager and saved "my" menu
                        // entries; then the other activities are finished and the one-key login
                        // page reopens.
                        Unicorn.logout();
                        SPUtils.put("is_complete_info", 0);
                        NIMClient.getService(AuthService.class).logout();
                        CallManager.getInstance().release();
                        UserProviderService service = ARouter.getInstance().navigation(UserProviderService.class);
                        // Each level is null-checked because the config may not be loaded yet; the
                        // cleared list is written back as Gson JSON so the cached copy matches.
                        if (service.getConfigInfo() != null && service.getConfigInfo().share_config != null && service.getConfigInfo().share_config.my != null) {
                            ConfigInfo configInfo = service.getConfigInfo();
                            configInfo.share_config.my.clear();
                            String json = new Gson().toJson(configInfo);
                            service.setConfigInfo(json);
                        }
                        AppManager.getAppManager().finishNotNowAllActivity(context);
                        openOneKeyLogin(context);
                        OperationUtil.updateLoginOut();

                    }

                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        if (getView() != null) {
                            getView().hideLoadingDialog();
                        }
                        // A false or missing result skips the whole teardown and the user stays
                        // signed in.
                        if (Boolean.TRUE.equals(response.getData())) {
                            Unicorn.logout();
                            SPUtils.put("is_complete_info", 0);
                            NIMClient.getService(AuthService.class).logout();
                            CallManager.getInstance().release();
                            UserProviderService service = ARouter.getInstance().navigation(UserProviderService.class);
                            if (service.getConfigInfo() != null && service.getConfigInfo().share_config != null && service.getConfigInfo().share_config.my != null) {
                                ConfigInfo configInfo = service.getConfigInfo();
                                configInfo.share_config.my.clear();
                                String json = new Gson().toJson(configInfo);
                                service.setConfigInfo(json);
                            }
                            AppManager.getAppManager().finishNotNowAllActivity(context);
                            openOneKeyLogin(context);
                            OperationUtil.updateLoginOut();
                        }
                    }

                }));
    }

    /**
     * Asks for confirmation first. Only onSure goes on to logout; cancel does nothing.
     */
    public void showLogoutConfirm(Activity context) {
        CustomPopWindow popWindow = new CustomPopWindow(context);
        popWindow.setOnPopClickListener(new CustomPopWindow.OnPopClickListener() {
            @Override
            public void onSure() {

                logout(context);
            }

            @Override
            public void onCancel() {

            }
        });
        popWindow.setTitle("提示");
        popWindow.setMessage("确定退出登录?");
        popWindow.show();
    }

    public void loginWX(Activity context) {
        // While a request is in flight, repeated taps do nothing until a failure handler clears
        // the flag.
        if (isLaunchWechat) {
            return;
        }
        // The API is registered before the install check, so wxApi is set even when WeChat is
        // missing.
        initWeChatApi();
        if (!AppUtils.isWeChatAppInstalled(context)) {
            ToastUtil.showToast(context, "手机未安装微信");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for profile access, and the state string comes back
        // unchanged in the WeChat response.
        req.scope = "snsapi_userinfo";
        req.state = "huayu_apk";
        wxApi.sendReq(req);
        isLaunchWechat = true;
        // The loading indicator on the one-key page stays until a failure handler or
        // fetchUserConfig hides it.
        OneKeyLoginManager.getInstance().setLoadingVisibility(true);
    }


    /**
     * The theme is set before openLoginAuth so the page's buttons route to onLoginTypeSelected.
     * The first listener gets the page-open result and the second gets the one-key auth result.
     */
    public void openOneKeyLogin(Activity context) {
        OneKeyLoginManager.getInstance().setAuthThemeConfig(AuthThemeFactory.create(context, type ->
                onLoginTypeSelected(context, type)), null);
        OneKeyLoginManager.getInstance().
                openLoginAuth(false, (code, result) ->
                        onOpenLoginAuthFail(context, code, result), (code, result) ->
                        handleOneKeyAuthResult(context, code, result));
    }

    /**
     * TYPE_WECHAT starts WeChat login and TYPE_QQ only shows a toast. TYPE_OTHER opens phone login
     * in a new task and closes the current activity; any other value does nothing.
     */
    private void onLoginTypeSelected(Activity context, int type) {
        KLog.d("lol>>>openLoginAuth type="+type);
        if (type == AuthThemeFactory.TYPE_WECHAT) {
            loginWX(context);
        } else if (type == AuthThemeFactory.TYPE_QQ) {
            if (getView() == null) {
                return;
            }
            getView().toastTip("暂未开放");
        } else if (type == AuthThemeFactory.TYPE_OTHER) {
            Intent it = new Intent(context, LoginByPhoneActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            context.finish();
        }
    }

    /**
     * On code 1000 the result is JSON, and its token field becomes a phone_one LoginReq; a result
     * that fails to parse falls back to the LoginActivity route. Code 1011 only closes the
     * activity, and any other code falls back the same way.
     */
    private void handleOneKeyAuthResult(Activity context, int code, String result) {
        KLog.d("lol>>>openLoginAuth code2="+code);
        if (1000 == code) {
            OneKeyLoginManager.getInstance().setLoadingVisibility(true);
            JSONObject object = JsonUtil.parseObject(result);
            if (object == null) {
                ARouterUtils.toLoginActivity("/mine/loginActivity");
                context.finish();
                return;
            }
            String token = object.getString("token");
            LoginReq req = new LoginReq();
            LoginReq.LoginData data = new LoginReq.LoginData();
            data.token = token;
            req.data = data;
            req.type = "phone_one";
            // The key is read from MMKV and sent as stored.
            req.key = MMKVUtils.getInstance().decodeString("key_h5_param");
            req.from_channel = Utils.getChannel();
            // Type 0 passes through to loginNim and onLoginSuccess, where it becomes the "type"
            // extra for ImproveInfoActivity.
            loginWithToken(context, req, 0);
        } else if (code == 1011) {
            context.finish();
        } else {
            ARouterUtils.toLoginActivity("/mine/loginActivity");
            context.finish();
        }
    }

    public void initWeChatApi() {
        wxApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), AppUtils.getWXAppId());
        wxApi.registerApp(AppUtils.getWXAppId());
    }

    /**
     * Returns without doing anything when ClickUtil.canOperate() is false, so a quick second tap
     * drops the request rather than queueing it. Otherwise a new thread runs TokenRunnable, which
     * asks CommonUtil.getToken to confirm before the login request goes out.
     */
    public void loginWithToken(Activity context, LoginReq req, int type) {
        if (!ClickUtil.canOperate()) {
            return;
        }
        new Thread(new TokenRunnable(this, req, context, type)).start();
    }

    /**
     * Type 1 closes the login screens and opens the main screen once data arrives. Type 0 only
     * stores the flags and tab config, because that caller handles navigation itself.
     */
    public void fetchUserConfig(Activity context, int type) {
        addNet(RetrofitManager.getInstance().createUserApi(AppApi.class).getCommonInit()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<NearUserDto>>() {
                    @Override
                    public void onFail(int code, String msg) {

                        super.onFail(code, msg);
                        // Reset here too, because this call belongs to the login chain after
                        // fetchUserInfo.
                        isLaunchWechat = false;
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        if (getView() != null) {
                            getView().hideLoadingDialog();
                        }


                    }

                    @Override
                    public void onSuccess(BaseResponse<NearUserDto> response) {
                        AbsNimLog.d("appInitUser-login", new Gson().toJson(response));
                        if (response.getData() != null) {
                            // The four feature switches are stored in MMKV under fixed keys.
                            MMKVUtils.getInstance().encode("show_near_user", response.getData().show_near_user);
                            MMKVUtils.getInstance().encode("show_party_icon", response.getData().show_party_icon);
                            MMKVUtils.getInstance().encode("show_main_blog", response.getData().show_main_blog);
                            MMKVUtils.getInstance().encode("show_main_video", response.getData().show_main_video);

                            UserProviderService service = ARouter.getInstance().navigation(UserProviderService.class);
                            if (service.getConfigInfo() != null && service.getConfigInfo().share_config != null) {
                                ConfigInfo configInfo = service.getConfigInfo();
                                // A list is replaced only when the reply includes it. Each list is
                                // also cached in MMKV under the user id plus a suffix; for user
                                // 42, for example, the key is "42HOME_MAIN_MY".
                                if (response.getData().my != null) {
                                    List<ConfigInfo.MineInfo> my = configInfo.share_config.my;
                                    if (my != null) {
                                        my.clear();
                                    }
                                    configInfo.share_config.my = response.getData().my;
                                    MMKVUtils.getInstance().encode(service.getUserId() + "HOME_MAIN_MY", JsonUtil.toJson(response.getData().my));
                                }

                                if (response.getData().home_tab_config != null) {
                                    List<ConfigInfo.HomeTabNav> home_tab_config = configInfo.share_config.home_tab_config;
                                    if (home_tab_config != null) {
                                        home_tab_config.clear();
                                    }
                                    configInfo.share_config.home_tab_config = response.getData().home_tab_config;
                                    MMKVUtils.getInstance().encode(service.getUserId() + "HOME_TAB_CONFIG", JsonUtil.toJson(response.getData().home_tab_config));
                                }
                                // The merged config is saved once, after both lists are handled.
                                service.setConfigInfo(JsonUtil.toJson(configInfo));
                            }
                            // The view check skips navigation when the presenter has already
                            // detached.
                            if (getView() != null && type == 1) {
                                ARouterUtils.toPathWithId("/main/MainActivity");
                                AppManager.getAppManager().finishActivity(SplashActivity.class);
                                AppManager.getAppManager().finishActivity(LoginActivity.class);
                                AppManager.getAppManager().finishActivity(GetCodeActivity.class);
                                OneKeyLoginManager.getInstance().finishAuthActivity();
                                context.finish();
                            }
                            OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        }
                    }
                }));
    }

    /**
     * Logs out of the customer-service SDK first, then signs in to NIM with the server's account
     * and token.
     */
    public void loginNim(Activity context, String account, String token, LoginDto dto, int type) {
        AbsNimLog.i("TAG", "云信执行登录");
        Unicorn.logout();
        NimUIKit.login(new LoginInfo(account, token, null, 0), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                KLog.d("okhttp:" + "onSuccess= context" + context);
                // Resetting on success gives the next login a fresh budget of three retries.
                nimRetries = 0;
                onLoginSuccess(context, account, token, dto, type);
            }

            @Override
            public void onFailed(int code) {
                KLog.d("okhttp:" + "onFailed>code=" + code);
                isLaunchWechat = false;
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                // 302 sends the user back to LoginActivity. Any other failure code calls loginNim
                // again with the same arguments, up to three times; then the failure is shown.
                if (code == 302) {
                    AbsNimLog.i("TAG", "云信账号密码错误");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finish();
                } else if (nimRetries++ < 3) {
                    loginNim(context, account, token, dto, type);
                } else {
                    nimRetries = 0;
                    ToastUtil.showToast(context, "登录失败，请退出后重试");
                }
                // This runs after every failure, including the ones that go on to retry.
                if (context instanceof SplashActivity) {
                    context.finish();
                }
            }

            @Override
            public void onException(Throwable exception) {
                KLog.d("okhttp:" + "onException>exception=" + exception);
                isLaunchWechat = false;
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                ToastUtil.showToast(context, "登录失败，请退出后重试");
            }
        });
    }

    /**
     * The count is shown only if a view is attached when the reply arrives.
     */
    public void fetchSignNum() {
        addNet(userApi.getChatCardInfo().compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<SignNumBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<SignNumBean> response) {

                        if (response.getData() != null && getView() != null) {
                            getView().showSignNum(response.getData());
                        }

                    }

                }));
    }

    /**
     * The profile is stored before fetchUserConfig(context, 1), so the main screen opens with user
     * info in place; with no data, the chain stops here.
     */
    public final void fetchUserInfo(Activity context) {
        addNet(RetrofitManager.getInstance().createUserApi(AppApi.class).getUserInfo("")
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<UserInfo>>() {

                    @Override
                    public void onSuccess(BaseResponse<UserInfo> response) {
                        if (response.getData() != null) {
                            UserInfoManager.getInstance().setUserInfo(response.getData());
                            fetchUserConfig(context, 1);
                        }
                    }

                }));
    }

    /**
     * dto is the server's login reply. is_complete 0 sends the user to ImproveInfoActivity and
     * closes the login screens; 1 fetches the profile, which then opens the main screen; any other
     * value only logs. A null dto starts fetchUserConfig(context, 0) and goes straight to the main
     * screen.
     */
    public void onLoginSuccess(Activity context, String account, String token, LoginDto dto, int type) {
        KLog.d("lol>>>account="+account);
        AccountManager.setAccount(account);
        NimUIKit.loginSuccess(account);
        if (dto != null) {
            if (dto.is_complete == 0) {
                Intent intent = new Intent(context, ImproveInfoActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("mAvatar", dto.icon);
                context.startActivity(intent);
                context.finish();
                AppManager.getAppManager().finishActivity(SplashActivity.class);
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                AppManager.getAppManager().finishActivity(LoginByPhoneActivity.class);
            } else if (dto.is_complete == 1) {
                fetchUserInfo(context);
                // The flag is set before the asynchronous profile fetch finishes; logout sets it
                // back to 0.
                SPUtils.put("is_complete_info", 1);
            }

        } else {
            fetchUserConfig(context, 0);

            if (context instanceof LoginByPhoneActivity) {
                context.finish();
            }
            // Without a view nothing is opened; only the config fetch and, for phone login, the
            // screen close have happened.
            if (getView() == null) {
                return;
            }
            ARouterUtils.toMainActivity();
            // When app_is_find_teen is true, the teen confirmation screen opens above the main
            // screen.
            if (MMKVUtils.getInstance().decodeBoolean("app_is_find_teen")) {
                ARouterUtils.toFindTeenConfirmActivity();
            }
            context.finish();
        }
        AbsNimLog.i("TAG", "云信登录成功");
    }

    public void clearLoginState() {
    }

    // Gives the login callback classes of this package access to the protected view.
    SignNumView getLoginView() {
        return getView();
    }
}
