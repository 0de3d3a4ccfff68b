/*
 * Serves a VIP screen through a VipView: it fetches config, prices, privileges, settings and
 * dress-up materials, and saves one setting switch. Prices, privileges, settings and materials are
 * read from the config API, while the VIP config read and the setting update use the user API.
 * Every callback returns early when the view is gone or the data is null. None overrides a failure
 * callback, so errors never reach the view from here.
 */
package presenter;

import mine.view.VipView;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.mine.entity.DressUpBean;
import com.mf.mine.entity.VipPriceBean;
import com.mf.mine.entity.VipPrivilegeBean;
import com.mf.mine.entity.dto.VipConfigBean;

import api.AppApi;

import java.util.List;

public class VipPresenter extends BasePresenter<VipView> {
    public AppApi configApi = RetrofitManager.getInstance().createConfigApi(AppApi.class);
    public AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);

    public VipPresenter() {
    }

    // 获取vip配置
    public void loadVipConfig() {
        // Returns the same VipConfigBean type as loadVipSettings, but reads it from the user API
        // and shows it through showVipConfig rather than showVipConfigUpdate.
        this.addNet(this.userApi.getVipConfig().compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<VipConfigBean>>() {
            public void onSuccess(BaseResponse<VipConfigBean> t) {
                if (getView() == null) {
                    return;
                }

                if (t.getData() == null) {
                    return;
                }
                getView().showVipConfig(t.getData());
            }
        }));
    }

    // 获取vip价格列表
    public void loadVipPrices() {
        // Only null is filtered, so an empty price list still reaches showVipPrices.
        this.addNet(this.configApi.getVipPrices().compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<List<VipPriceBean>>>() {
            public void onSuccess(BaseResponse<List<VipPriceBean>> t) {
                if (getView() == null) {
                    return;
                }

                if (t.getData() == null) {
                    return;
                }
                getView().showVipPrices(t.getData());
            }
        }));
    }

    // 获取vip特权列表
    public void loadVipPrivileges() {
        // Privileges get the same filtering as prices: an empty list is shown, a null one is
        // dropped.
        this.addNet(this.configApi.getVipPrivileges().compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<List<VipPrivilegeBean>>>() {
            public void onSuccess(BaseResponse<List<VipPrivilegeBean>> t) {
                if (getView() == null) {
                    return;
                }

                if (t.getData() == null) {
                    return;
                }
                getView().showVipPrivileges(t.getData());
            }
        }));
    }

    // 获取vip设置项
    public void loadVipSettings() {
        // Reads getNewVipConfig from the config API and reports it to the view as a settings
        // update.
        this.addNet(this.configApi.getNewVipConfig().compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<VipConfigBean>>() {
            public void onSuccess(BaseResponse<VipConfigBean> t) {
                if (getView() == null) {
                    return;
                }

                if (t.getData() == null) {
                    return;
                }
                getView().showVipConfigUpdate(t.getData());
            }
        }));
    }

    // 更新vip配置
    public void updateVipSetting(int type, int switchStatus) {
        // showVipSettingSaved runs on any non-null result, false included. On failure or null data
        // the view is not told.
        this.addNet(this.userApi.setVipConfig(type, switchStatus).compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<Boolean>>() {
            public void onSuccess(BaseResponse<Boolean> t) {
                if (getView() == null) {
                    return;
                }

                if (t.getData() == null) {
                    return;
                }
                getView().showVipSettingSaved();
            }
        }));
    }


    // 获取vip装扮
    public void loadDressUpList(int type) {
        // type is passed unchanged to getVipMaterials. The resulting list, empty or not, goes to
        // showDressUpList unless it is null.
        this.addNet(configApi.getVipMaterials(type).compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<List<DressUpBean>>>() {
            public void onSuccess(BaseResponse<List<DressUpBean>> t) {
                if (getView() == null) {
                    return;
                }

                if (t.getData() == null) {
                    return;
                }
                getView().showDressUpList(t.getData());
            }
        }));
    }

}
