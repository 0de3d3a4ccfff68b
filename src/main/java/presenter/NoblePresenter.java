/*
 * Loads the nobility home data from the family API and shows it on a NobleView. Only a successful
 * response with data reaches showNoble. The onFail override only defers to the base handling, so
 * failures leave the view untouched.
 */
package presenter;

import mine.view.NobleView;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.mine.entity.NobleBean;

import api.AppApi;

public class NoblePresenter extends BasePresenter<NobleView> {
    public AppApi familyApi = RetrofitManager.getInstance().createFamilyApi(AppApi.class);

    public NoblePresenter() {
    }

    // 获取贵族信息
    public void loadNobleInfo() {
        this.addNet(this.familyApi.getNobilityHome().compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<NobleBean>>() {
            public void onSuccess(BaseResponse<NobleBean> response) {
                // The data is checked before the view, so a null payload returns even when the
                // view is present.
                if (response.getData() == null) {
                    return;
                }
                if (getView() == null) {
                    return;
                }

                getView().showNoble(response.getData());
            }

            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        }));
    }


}
