/*
 * Fetches the dress-up category list from the config API and hands it to the attached
 * DressListView. A successful response passes the list straight to showDressList, while both the
 * error path and the fail path switch the view to its empty state.
 */
package presenter;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.mine.entity.DressListDto;

import api.AppApi;
import mine.view.DressListView;

import java.util.List;

public class DressListPresenter extends BasePresenter<DressListView> {
    public AppApi configApi = RetrofitManager.getInstance().createConfigApi(AppApi.class);

    public DressListPresenter() {
    }

    // 装扮列表
    public void loadDressList() {
        // Each callback checks getView() first, so a response that arrives after the view is gone
        // does nothing; the data itself is forwarded without a null check.
        this.addNet(this.configApi.getDressCategories().compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<List<DressListDto>>>() {
            public void onSuccess(BaseResponse<List<DressListDto>> response) {
                if (getView() == null) {
                    return;
                }

                getView().showDressList(response.getData());
            }

            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null) {
                    return;
                }

                getView().showDressEmpty();
            }

            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                if (getView() == null) {
                    return;
                }

                getView().showDressEmpty();
            }
        }));
    }
}
