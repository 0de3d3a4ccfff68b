/*
 * Drives the real-name and avatar screens of a RealCheckView. Each public method starts either one
 * network call through the shared userApi or one file upload through UploadHelper, then reports
 * the outcome back to the view. Network calls are wrapped in applySchedulers and registered with
 * addNet, and most callbacks re-read getView() because the view may have detached while the
 * request ran. Uploads chain into network calls: uploadAvatar feeds updateIcon, uploadAuthImage
 * feeds saveRealCheck, and uploadAvatarAndSave feeds one of those two, so a path returned by one
 * upload becomes an argument of the next step.
 */
package presenter;

import com.melverix.common.base.BaseApplication;
import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.RealCheckDto;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.utils.UploadHelper;

import api.AppApi;
import mine.view.RealCheckView;
import bus.RxEventBus;

import java.io.File;

public class AuthPresenter extends BasePresenter<RealCheckView> {

    /**
     * Built once when the presenter is constructed and shared by every network method below.
     */
    public AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);

    /**
     * Shows the loading dialog before the request, so both the success and failure paths hide it
     * again. getView() is called here without a null check, so a view must be attached when this
     * is invoked.
     */
    public void checkRealNameStatus() {
        getView().showLoadingDialog();
        addNet(userApi.checkFaceDetect()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RealCheckDto>>() {

                    @Override
                    public void onSuccess(BaseResponse<RealCheckDto> baseResponse) {
                        // If the view detached before the response arrived, there is nothing left
                        // to update, so the callback returns without touching the dialog.
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // A null payload leaves the screen unchanged apart from the dialog being
                        // hidden.
                        if (baseResponse.getData() != null) {
                            getView().showRealCheck(baseResponse.getData());
                        }

                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Runs the base observer's onFail before the local handling, then hides
                        // the dialog only if a view remains.
                        super.onFail(code, message);
                        if (getView() == null)
                            return;

                        getView().hideLoadingDialog();

                    }
                }));
    }

    /**
     * Sends the token to the party recheck endpoint without showing a loading dialog. The result
     * goes to showRealCheckResult even when its data is null. Both kinds of failure, a server
     * error in onFail and a thrown error in onError, post CommonEvent 1045 on the event bus
     * instead of using the view, so bus listeners are told even when no view is attached.
     */
    public void fetchPartyCheckResult(String token) {
        addNet(userApi.recheckLivePersonParty(token)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RealCheckDto>>() {

                    @Override
                    public void onSuccess(BaseResponse<RealCheckDto> baseResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showRealCheckResult(baseResponse.getData());

                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        RxEventBus.getDefault().post(new CommonEvent(1045));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        RxEventBus.getDefault().post(new CommonEvent(1045));
                    }
                }));
    }

    /**
     * Same flow as fetchPartyCheckResult, but sent to a different endpoint. Failures post the same
     * event code.
     */
    public void fetchRealCheckResult(String token) {
        addNet(userApi.recheckLivePerson(token)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RealCheckDto>>() {

                    @Override
                    public void onSuccess(BaseResponse<RealCheckDto> baseResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showRealCheckResult(baseResponse.getData());

                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        RxEventBus.getDefault().post(new CommonEvent(1045));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        RxEventBus.getDefault().post(new CommonEvent(1045));
                    }
                }));
    }

    /**
     * Sends the icon URL and image URL together through updateReal and passes the returned Boolean
     * to showRealCheckSwitch. The upload chains call it once the remote paths exist, and on
     * failure it hides the dialog that the surrounding flow may have shown.
     */
    public final void saveRealCheck(String iconUrl, String imageUrl) {
        addNet(userApi.updateReal(iconUrl, imageUrl)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<Boolean>>() {

                    @Override
                    public void onSuccess(BaseResponse<Boolean> baseResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showRealCheckSwitch(baseResponse.getData());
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
     * Passes the returned string to showIconUpdated first and then hides the dialog that
     * uploadAvatar showed.
     */
    public final void updateIcon(String iconUrl) {
        addNet(userApi.updateIcon(iconUrl)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showIconUpdated(baseResponse.getData());
                        getView().hideLoadingDialog();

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
     * Uploads into the "user/auth/" folder, then calls saveRealCheck with the uploaded path. The
     * upload uses the application context, so it does not depend on the view being a Context.
     */
    public void uploadAuthImage(final String iconUrl, String imagePath) {
        File file = new File(imagePath);
        UploadHelper.getInstance(BaseApplication.getInstance()).doUpload(2, "user/auth/", "images", file, new UploadHelper.OnUploadListener() {
            // onStart and onLoading are empty, so upload progress is not reported to the view.
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long current, long total) {

            }

            @Override
            public void onSuccess(String imagePath) {
                // Pairs the iconUrl captured from the caller with the newly uploaded image path,
                // so the save happens only after this upload succeeds.
                saveRealCheck(iconUrl, imagePath);
            }

            @Override
            public void onError() {
                // When the upload fails, saveRealCheck is never reached and the only effect is
                // hiding the dialog.
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
            }
        });

    }

    // Uploads the avatar first, then either uploads the auth image or saves right away.
    public void uploadAvatarAndSave(String avatarPath, final String authImagePath, final boolean isAuth) {
        File file = new File(avatarPath);
        UploadHelper.getInstance(BaseApplication.getInstance()).doUpload(2, "user/avatar/", "images", file, new UploadHelper.OnUploadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long current, long total) {

            }

            @Override
            public void onSuccess(String imagePath) {
                // With isAuth true, authImagePath is a local file that is uploaded next, and the
                // uploaded avatar path becomes uploadAuthImage's iconUrl. With isAuth false,
                // authImagePath is passed to saveRealCheck unchanged, without being uploaded. For
                // example, isAuth false leads to saveRealCheck(uploadedAvatarPath, authImagePath).
                if (isAuth) {
                    uploadAuthImage(imagePath, authImagePath);
                } else {
                    saveRealCheck(imagePath, authImagePath);
                }

            }

            @Override
            public void onError() {
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
            }
        });
    }

    /**
     * The dialog is shown only if a view is attached. Flow: upload to "user/avatar/", then
     * updateIcon with the uploaded path. updateIcon or onError hides the dialog again.
     */
    public void uploadAvatar(String imagePath) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        File file = new File(imagePath);
        UploadHelper.getInstance(BaseApplication.getInstance()).doUpload(2, "user/avatar/", "images", file, new UploadHelper.OnUploadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long current, long total) {

            }

            @Override
            public void onSuccess(String imagePath) {
                updateIcon(imagePath);
            }

            @Override
            public void onError() {
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
            }
        });
    }
}
