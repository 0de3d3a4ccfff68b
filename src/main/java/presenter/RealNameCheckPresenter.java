/*
 * Handles the ID-image step of a real-name check for an OcrCheckView. Images are uploaded to the
 * "user/real_name/" folder and their remote paths are reported to the view. Separate calls then
 * send two paths to checkOcr, or send a name, an identity string and both paths to submitSelfInfo
 * or submitSelfCheck. Network calls use the shared userApi, applySchedulers and addNet, and they
 * pass the view into ResponseObserver's constructor. The methods do not call one another, so the
 * caller carries each result into the next step.
 */
package presenter;

import android.content.Context;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.RealCheckDto;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.utils.UploadHelper;
import com.mf.mine.entity.dto.OcrCheckDto;

import api.AppApi;
import mine.view.OcrCheckView;

import java.io.File;

public class RealNameCheckPresenter extends BasePresenter<OcrCheckView> {

    /**
     * Built once when the presenter is constructed and shared by the three network methods.
     */
    public AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);

    /**
     * The upload itself does not use type. It is handed back unchanged with the remote path to
     * showOcrUploaded, so the view can tell which of several uploads finished.
     */
    public void uploadRealNameImage(String imagePath, final int type) {
        File file = new File(imagePath);
        // The view is cast to Context for UploadHelper, so the attached view must be a Context,
        // and it must be attached when this is called.
        UploadHelper.getInstance((Context) getView()).doUpload(2, "user/real_name/",
                "images", file, new UploadHelper.OnUploadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long current, long total) {
                    }

                    @Override
                    public void onSuccess(String imagePath) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showOcrUploaded(imagePath, type);
                    }

                    @Override
                    public void onError() {
                        // When the upload fails, only the dialog is hidden and showOcrUploaded is
                        // not called.
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                    }

                });
    }

    /**
     * Passes the front and back values to checkOcr as given. The resulting OcrCheckDto goes to
     * showOcrResult, and a failure only hides the dialog.
     */
    public void checkOcr(String front, String back) {
        addNet(userApi.checkOcr(front, back)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<OcrCheckDto>>(getView()) {

                    @Override
                    public void onSuccess(BaseResponse<OcrCheckDto> baseResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showOcrResult(baseResponse.getData());

                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        if (getView() == null)
                            return;
                        getView().hideLoadingDialog();
                    }
                }));
    }

    /**
     * Submits the four values with submitSelfInfo and reports a Boolean. A failure calls
     * showOcrFailed on the view.
     */
    public void submitRealName(String realname, String identity, String frontImage, String backImage) {
        addNet(userApi.submitSelfInfo(realname, identity, frontImage, backImage)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<Boolean>>(getView()) {

                    @Override
                    public void onSuccess(BaseResponse<Boolean> baseResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showOcrSaved(baseResponse.getData());

                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        if (getView() == null)
                            return;
                        getView().showOcrFailed();
                    }
                }));
    }

    /**
     * Takes the same four arguments as submitRealName but sends them to submitSelfCheck. The
     * RealCheckDto goes to showOcrRealCheck, and a failure calls showOcrFailed just as
     * submitRealName does.
     */
    public void checkRealName(String realname, String identity, String frontImage, String backImage) {
        addNet(userApi.submitSelfCheck(realname, identity, frontImage, backImage)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RealCheckDto>>(getView()) {

                    @Override
                    public void onSuccess(BaseResponse<RealCheckDto> baseResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showOcrRealCheck(baseResponse.getData());

                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        if (getView() == null)
                            return;
                        getView().showOcrFailed();
                    }
                }));
    }
}
