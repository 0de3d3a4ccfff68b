/*
 * Sends the withdrawal-method requests for one screen: loading the methods of a type, saving one,
 * and deleting one by id. Save and delete both answer with a check result whose pass flag chooses
 * between showPayChanged and showPayError. Loading hands the PayEditDto to showPayEdit and its
 * failures to showPayError. All three share the api client and report only through PayEditView.
 */
package presenter;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.PayEditDto;
import com.melverix.common.entity.RealCheckDto;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import api.AppApi;
import mine.view.PayEditView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 提现
 */
public class PayEditPresenter extends BasePresenter<PayEditView> {

    /**
     * Built once when the presenter is created and shared by every request below.
     */
    public AppApi api = RetrofitManager.getInstance().createUserApi(AppApi.class);

    public void saveWithdraw(PayEditDto.PayDto data) {
        // The five fields are put into the map as they are on the DTO, nulls included.
        Map<String, Object> withdraw = new HashMap<>();
        withdraw.put("account", data.account);
        withdraw.put("name", data.name);
        withdraw.put("identity", data.identity);
        withdraw.put("phone", data.phone);
        withdraw.put("type", data.type);
        // id is sent only when zero or more; a negative id leaves the key out of the request
        // altogether.
        if (data.id >= 0) {
            withdraw.put("id", data.id);
        }
        // The outer map is the request body for saveWithdraw and holds nothing but the nested
        // withdraw map.
        Map<String, Object> param = new HashMap<>();
        // The fields travel nested under a single "withdraw" key, e.g. {withdraw: {account, name,
        // identity, phone, type, id}}.
        param.put("withdraw", withdraw);
        addNet(api.saveWithdraw(param)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RealCheckDto>>() {
                    @Override
                    public void onSuccess(BaseResponse<RealCheckDto> realCheckModel) {
                        // Three outcomes: pass hides the loading state, a failed check shows the
                        // server's msg, and missing data shows a generic failure text.
                        if (realCheckModel.getData() != null) {
                            if (realCheckModel.getData().pass) {
                                // showPayChanged takes no arguments, so on success nothing from
                                // the reply reaches the view.
                                getView().showPayChanged();
                            } else {
                                // msg comes from the check result itself, not from the response
                                // envelope.
                                getView().showPayError(realCheckModel.getData().msg);
                            }
                        } else {
                            getView().showPayError("操作失败！");
                        }
                    }
                })
        );
    }

    /**
     * 获取提现方式
     */
    public void loadPayEdit(String type) {
        // type is forwarded unchanged to getWithdrawList.
        addNet(api.getWithdrawList(type)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<PayEditDto>>() {
                    // Only loading overrides onFail; save and delete keep the base failure
                    // handling alone.
                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        super.onFail(errorCode, errorMessage);
                        // After the default handling, the server's error text is shown to the
                        // user.
                        getView().showPayError(errorMessage);
                    }
                    @Override
                    public void onSuccess(BaseResponse<PayEditDto> dataModelBaseResponse) {
                        // The data is passed on without unwrapping, null included.
                        getView().showPayEdit(dataModelBaseResponse.getData());
                    }
                })
        );
    }

    /**
     * 删除提现方式
     */
    public void deleteWithdraw(int id) {
        // Deletes the withdrawal method with this id; the result is read exactly like
        // saveWithdraw's.
        addNet(api.deleteWithdraw(id)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RealCheckDto>>() {
                    @Override
                    public void onSuccess(BaseResponse<RealCheckDto> realCheckModel) {
                        if (realCheckModel.getData() != null) {
                            if (realCheckModel.getData().pass) {
                                getView().showPayChanged();
                            } else {
                                getView().showPayError(realCheckModel.getData().msg);
                            }
                        } else {
                            getView().showPayError("操作失败！");
                        }
                    }
                })
        );
    }
}
