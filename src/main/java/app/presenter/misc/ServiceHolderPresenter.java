package app.presenter.misc;

import chatapi.ApiService;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.iservice.MineService;
import com.melverix.common.iservice.UserProviderService;

import locator.ServiceLocator;

/**
 * 空presenter，仅持有ApiService及服务实例
 */
public class ServiceHolderPresenter extends BasePresenter<Object> {
    /**
     * Holds no view logic; callers use these fields directly. Both services are looked up once, at
     * construction.
     */
    public ApiService userApi = RetrofitManager.getInstance().createUserApi(ApiService.class);
    public MineService mineService = ServiceLocator.getInstance().getService(MineService.class);
    public UserProviderService userProviderService = ServiceLocator.getInstance().getService(UserProviderService.class);
}
