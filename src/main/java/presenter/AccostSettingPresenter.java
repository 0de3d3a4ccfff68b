/*
 * Manages quick accost messages of one type on the user API: listing, adding, editing and deleting
 * them, and reporting each outcome to an AccostSettingView. Every request that needs a type turns
 * the AccostType enum into a string key through accostTypeKey before it is sent. Each success
 * handler returns early when no view is attached. Only the add path overrides failure and error so
 * that it can hide the view's loading state.
 */
package presenter;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import api.AppApi;
import com.mf.mine.entity.AccostSettingListBean;
import com.mf.mine.entity.AccostType;
import com.mf.mine.entity.UpdateAccostSettingBean;
import com.mf.mine.entity.req.DelAccostSettingBean;
import mine.view.AccostSettingView;

import java.util.List;

public class AccostSettingPresenter extends BasePresenter<AccostSettingView> {

    public AppApi api = RetrofitManager.getInstance().createUserApi(AppApi.class);

    public void updateAccostSetting(AccostType accostType, AccostSettingListBean accostsMsg) {
        // Adding uses the UpdateAccostSettingBean constructor without an id;
        // updateAccostSettingItem uses the one that takes an id.
        addNet(api.addQuickMessage(new UpdateAccostSettingBean(accostTypeKey(accostType), accostsMsg))
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> booleanBaseResponse) {
                        if (getView() == null) return;
                        getView().showAccostAdded();
                    }

                    // Both failure paths call super first so the base observer's handling still
                    // runs, and then hide the loading indicator.
                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        super.onFail(errorCode, errorMessage);
                        if (getView() == null) return;
                        getView().hideAccostLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() == null) return;
                        getView().hideAccostLoading();
                    }
                })
        );
    }

    /**
     * The request carries only params; the callback captures id and passes it back to
     * onAccostDeleted.
     */
    public void deleteAccostSetting(int id, DelAccostSettingBean params) {
        addNet(api.deleteQuickMessage(params)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> booleanBaseResponse) {
                        if (getView() == null) return;
                        getView().onAccostDeleted(id);
                    }
                })
        );
    }

    /**
     * VOICE maps to "voice", PICTURE to "picture", and every other constant falls through to
     * "text". A null accostType throws NullPointerException from the switch.
     */
    public final String accostTypeKey(AccostType accostType) {
        switch (accostType) {
            case VOICE:
                return "voice";
            case PICTURE:
                return "picture";
            default:
                return "text";
        }
    }

    public void loadAccostSettings(AccostType accostType) {
        addNet(api.getQuickMessageList(accostTypeKey(accostType))
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<AccostSettingListBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<AccostSettingListBean>> listBaseResponse) {
                        if (getView() == null) return;
                        getView().showAccostSettings(listBaseResponse.getData());
                    }
                })
        );
    }

    /**
     * The server receives the id, the type key and the message; openStatus is not sent and goes to
     * showAccostStatus only after the update succeeds.
     */
    public void updateAccostSettingItem(int id, int openStatus, AccostType accostType,AccostSettingListBean accostsMsg){
        addNet(api.updateQuickMessage(new UpdateAccostSettingBean(id,accostTypeKey(accostType), accostsMsg))
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> booleanBaseResponse) {
                        if (getView() == null) return;
                        getView().showAccostStatus(openStatus);
                    }
                })
        );
    }
}
