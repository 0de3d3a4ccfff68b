/*
 * Sends the user's accost voice setting and voice signature to the user API and reflects the
 * outcome on the attached LoadView or on the shared loading dialog. Each request is composed with
 * applySchedulers and handed to addNet. The observers check getView() before touching the view,
 * because a response can arrive after the screen is gone.
 */
package presenter;

import mine.view.LoadView;

import api.AppApi;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.mine.entity.AccostSettingListBean;
import com.mf.mine.entity.UpdateAccostSettingBean;

import loading.LoadingManager;

/**
 * 搭讪设置
 */
public class AccostVoicePresenter extends BasePresenter<LoadView> {

    /**
     * One API instance, built when the presenter is constructed and used for both requests.
     */
    public final AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);

    /**
     * Wraps the setting in an update request tagged "voice" and sends it through addQuickMessage.
     */
    public void updateAccostSetting(AccostSettingListBean settingListBean) {
        // The Boolean result data is never read; only the success or failure path matters.
        addNet(userApi.addQuickMessage(new UpdateAccostSettingBean("voice", settingListBean)).compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // Loading is hidden on failure only while a view is attached.
                        if (getView() == null) return;
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        if (getView() == null) return;
                        getView().showLoading();
                    }
                }));
    }

    public void setVoiceSignature(String voiceUrl, int voiceTime) {
        // Makes this voice the user's voice signature.
        addNet(userApi.updateVoice(voiceUrl, voiceTime).compose(applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<Boolean>>() {
            @Override
            public void onFail(int code, String msg) {
                // The base failure handling runs first, before the dialog is dismissed.
                super.onFail(code, msg);
                // The shared loading dialog is dismissed on both paths, so it does not stay
                // visible after a failed request.
                LoadingManager.getInstance().dismiss();
            }

            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                // showLoadError runs only when the returned data is true and a view is attached.
                if(Boolean.TRUE.equals(response.getData()) && getView() != null){
                    getView().showLoadError(response.getMessage());
                }
                LoadingManager.getInstance().dismiss();
            }
        }));
    }
}
