/*
 * Holds shared service handles for callers that have no view of their own. It creates a user API
 * client and looks up two service instances through ARouter when the presenter is constructed, and
 * it issues no requests itself.
 */
package app.presenter.misc;

import chatapi.ApiService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.iservice.MineService;
import com.melverix.common.iservice.UserProviderService;

/**
 * 空presenter，仅持有ApiService及服务实例
 */
public class ServiceHolderPresenter extends BasePresenter<Object> {
    public ApiService userApi = RetrofitManager.getInstance().createUserApi(ApiService.class);
    public MineService mineService = ARouter.getInstance().navigation(MineService.class);
    public UserProviderService userProviderService = ARouter.getInstance().navigation(UserProviderService.class);
}
