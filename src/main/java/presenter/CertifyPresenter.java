/*
 * Runs a real-name certification round trip on the payment API for a ToggleView.
 * startRealNameCertify submits the user's details and, on success, gives the view a url and a
 * certify_id. queryCertifyResult then sends a certify id and reports the Boolean outcome through
 * onToggleChanged. Results are ignored when the data is null or no view is attached.
 */
package presenter;

import mine.view.ToggleView;

import api.AppApi;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.mine.entity.UserCertifyBean;

/**
 * 实名认证
 */
public class CertifyPresenter extends BasePresenter<ToggleView> {
    public AppApi paymentApi = RetrofitManager.getInstance().createPaymentApi(AppApi.class);

    /**
     * Asks the payment service for the result of the Alipay certification identified by
     * certifyId.
     */
    public void queryCertifyResult(String certifyId) {
        addNet(paymentApi.onAlipayCertifyCallback(certifyId)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        // A null Boolean is skipped here, so onToggleChanged receives only true or
                        // false and auto-unboxing cannot throw.
                        if (null != response.getData() && getView() != null) {
                            getView().onToggleChanged(response.getData());
                        }
                    }
                }));
    }

    /**
     * Submits name, identity code and Alipay account for Alipay certification.
     */
    public void startRealNameCertify(String userName, String identityCode, String account) {
        addNet(paymentApi.submitAlipayCertify(userName, identityCode, account)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<UserCertifyBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseResponse<UserCertifyBean> response) {
                        // The response data is checked for null before its url and certify_id
                        // fields are read.
                        if (response.getData() != null && getView() != null) {
                            getView().showUpdateResult(response.getData().url, response.getData().certify_id);
                        }
                    }
                }));
    }
}
