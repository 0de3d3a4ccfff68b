/*
 * Collects the main screen's user-side requests for a SignInTaskView: app init flags and remote
 * layout config, sign-in card counts, the daily sign-in and its list, the task list, the user
 * profile, and entering a team call. Results go three ways: into MMKV key-value storage, into
 * shared holders such as UserProviderService, UserInfoManager and ImManager, and to the view or as
 * RxEventBus events. Most callbacks stop when the view is gone, but loadSignNumber never checks
 * it, since it only updates the provider and posts an event.
 */
package presenter;

import android.app.Activity;

import mine.view.SignInTaskView;

import bus.RxEventBus;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.LiveTokenDto;
import com.melverix.common.entity.SignInBean;
import com.melverix.common.entity.SignInSuccessBean;
import com.melverix.common.entity.SignNumBean;
import com.melverix.common.entity.TaskBean;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.PublicService;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.iservice.UserProviderService;
import com.melverix.common.utils.ARouterUtils;
import com.melverix.common.utils.RxUtil;
import com.mf.mine.entity.dto.NearUserDto;
import com.netease.nim.uikit.common.ConfigInfo;
import com.netease.nim.uikit.common.UserInfo;
import com.netease.nim.uikit.common.util.JsonUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.impl.MMKVUtils;

import api.AppApi;
import im.ImManager;
import login.UserInfoManager;

import java.util.List;

public class MainUserPresenter extends BasePresenter<SignInTaskView> {
    public AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);

    public AppApi imApi = RetrofitManager.getInstance().createIMApi(AppApi.class);
    /**
     * publicService is a PublicService client built by the user API factory, the same factory that
     * signIn and loadSignList call afresh on each request.
     */
    public PublicService publicService = RetrofitManager.getInstance().createUserApi(PublicService.class);

    public MainUserPresenter() {
    }

    /**
     * Resolved once through ARouter when the presenter is built. signIn and loadSignNumber use
     * this instance, while loadAppInitUser looks the service up again.
     */
    public UserProviderService userProviderService =
        ARouter.getInstance().navigation(UserProviderService.class);


    // 获取初始化数据
    public void loadAppInitUser() {
        this.addNet(userApi.getCommonInit().compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<NearUserDto>>() {
            public void onSuccess(BaseResponse<NearUserDto> response) {
                // The whole response is logged as JSON before any check, so even a null payload is
                // recorded.
                AbsNimLog.d("appInitUser-main", new Gson().toJson(response));
                if (response.getData() == null) {
                    return;
                }

                if (getView() == null) {
                    return;
                }

                // The four feature flags are stored under fixed keys on every successful init,
                // before and independent of the config merge below.
                MMKVUtils.getInstance().encode("show_near_user", response.getData().show_near_user); // 是否显示附近聊天用户
                MMKVUtils.getInstance().encode("show_party_icon", response.getData().show_party_icon); // 是否显示同城暗语
                MMKVUtils.getInstance().encode("show_main_blog", response.getData().show_main_blog); // 是否显示发布动态入口
                MMKVUtils.getInstance().encode("show_main_video", response.getData().show_main_video); // 是否显示发布视频入口
                // 存储远端下发的配置
                UserProviderService configService = ARouter.getInstance().navigation(UserProviderService.class);
                // The merge runs only when a local config and its share_config already exist;
                // otherwise the remote my and home_tab_config lists are not stored, though the
                // event and showTaskStart below still run.
                if (configService.getConfigInfo() != null && configService.getConfigInfo().share_config != null) {
                    ConfigInfo configInfo = configService.getConfigInfo();
                    if (response.getData().my != null) {
                        List<ConfigInfo.MineInfo> myInfo = configInfo.share_config.my;
                        if (myInfo != null) {
                            // Clearing the old list empties that object for anything still holding
                            // it, before the reference is replaced.
                            myInfo.clear();
                        }
                        configInfo.share_config.my = response.getData().my;
                        // Keys are the user id followed by a suffix, so user 42 stores its mine
                        // entries under 42HOME_MAIN_MY.
                        MMKVUtils.getInstance().encode(configService.getUserId() + "HOME_MAIN_MY", JsonUtil.toJson(response.getData().my));
                    }
                    if (response.getData().home_tab_config != null) {
                        List<ConfigInfo.HomeTabNav> homeTab = configInfo.share_config.home_tab_config;
                        if (homeTab != null) {
                            homeTab.clear();
                        }

                        configInfo.share_config.home_tab_config = response.getData().home_tab_config;
                        MMKVUtils.getInstance().encode(configService.getUserId() + "HOME_TAB_CONFIG", JsonUtil.toJson(response.getData().home_tab_config));
                    }
                    // The merged config, with either or both lists replaced, is written back to
                    // the provider as JSON.
                    configService.setConfigInfo(JsonUtil.toJson(configInfo));
                }

                // Event 1105 is posted only after the flags and any config have been saved.
                RxEventBus.getDefault().post(new CommonEvent(1105));
                getView().showTaskStart();
            }
        }));
    }

    // 签到卡
    public void loadSignNumber() {
        // Returns quietly if the user client is missing. The subscription goes straight into
        // mCompositeDisposable, using RxUtil schedulers instead of addNet.
        if (userApi == null)
            return;

        this.mCompositeDisposable.add(userApi.getChatCardInfo().compose(RxUtil.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<SignNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<SignNumBean> response) {

                if (response.getData() == null) {
                    return;
                }
                SignNumBean data = response.getData();
                // Event 1101 is posted only if saving the JSON succeeded, because both steps sit
                // in the same try.
                try {
                    userProviderService.setSignNumBean(GsonUtils.toJson(data));
                    RxEventBus.getDefault().post(new CommonEvent(1101));
                } catch (Exception e) {
                    // 解析失败时忽略，防止异常服务器数据导致崩溃
                }
            }
        }));
    }

    //组队通话
    public void enterTeamCall(String channelName) {
        this.addNet(imApi.createBlindDateLive(channelName).compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<LiveTokenDto>>() {
            public void onSuccess(BaseResponse<LiveTokenDto> response) {
                if (response.getData() == null) {
                    return;
                }
                if (getView() == null) {
                    return;
                }

                // The room token and channel name are saved before the team call activity opens.
                MMKVUtils.getInstance().encode("room_token", response.getData().room_token);
                MMKVUtils. getInstance().encode("room_name", response.getData().channel_name);
                // The installed token provider ignores accountId and returns this same response's
                // LiveTokenDto to every caller.
                ImManager.getInstance().setLiveTokenProvider((accountId, callback) -> {
                    callback.onSuccess(response.getData());
                });
                ARouterUtils.toTeamCallActivity(response.getData().tid);
            }
        }));
    }

    public void loadTaskList() {
        // The task list is requested with the fixed argument "info" and passed to the view without
        // a null check.
        this.addNet(this.publicService.getTaskList("info").compose(RxUtil.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<TaskBean>>() {
            public void onSuccess(BaseResponse<TaskBean> response) {
                if (getView() == null) {
                    return;
                }

                getView().showTaskResult(response.getData());
            }
        }));
    }

    // 获取用户的基本信息
    public void loadUserInfo(Activity activity, String scene) {
        // The profile is stored in UserInfoManager before the view shows it, and only when both
        // the data and the view exist.
        this.addNet(this.userApi.getUserInfo(scene).compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<UserInfo>>() {
            public void onSuccess(BaseResponse<UserInfo> response) {
                if (response.getData() == null) {
                    return;
                }

                if (getView() == null) {
                    return;
                }

                UserInfoManager.getInstance().setUserInfo(response.getData());
                getView().showSignInUser(response.getData());
            }
        }));
    }

    // 签到
    public void signIn() {
        // Always sends 1 to sign, through a new PublicService client on each call.
        this.addNet(RetrofitManager.getInstance().createUserApi(PublicService.class).sign(1).compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<SignInSuccessBean>>() {
            public void onSuccess(BaseResponse<SignInSuccessBean> response) {
                if (getView() == null) {
                    return;
                }

                if (response.getData() == null)
                    return;

                SignInSuccessBean signInBean = response.getData();
                // The VIP flag is overwritten with the locally held user's status, whatever the
                // server sent.
                signInBean.isVip = MainUserPresenter.this.userProviderService.getUserInfo().isVip();
                getView().showSignInSuccess(signInBean);
            }

            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        }));
    }

    public void loadSignList(final String sort) {
        // sort is not sent to the server. The request always asks for "my" with 1, and sort is
        // only handed back to showSignInTask.
        this.addNet(RetrofitManager.getInstance().createUserApi(PublicService.class).signList("my", 1).compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<SignInBean>>() {
            public void onSuccess(BaseResponse<SignInBean> response) {
                if (getView() == null) {
                    return;
                }

                //防止服务端没下发数据，不显示任务卡
                if (response.getData() == null) {
                    getView().showTaskEnd();
                    return;
                }
                getView().showSignInTask(response.getData(), sort);
            }

            // Failure ends the task card the same way missing data does, without calling
            // super.onFail.
            public void onFail(int code, String msg) {
                if (getView() == null) {
                    return;
                }
                getView().showTaskEnd();
            }
        }));
    }

}
