/*
 * Gates an outgoing video call in three steps: a local in-call check, a numeric parse of the
 * callee id, then the backend check request, which runs on the io scheduler and delivers on the
 * main thread. Only a successful check dismisses the popup that offered the call and routes to the
 * call screen. The call manager starts the call only after ARouter reports that the screen was
 * reached. The subscription goes into the caller's CompositeDisposable, so clearing that container
 * drops a pending check.
 */
package com.melverix.common.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melverix.common.entity.CallCheckDto;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.nim.CallManager;

import api.AppApi;
import io.reactivex.disposables.CompositeDisposable;
import razerdp.basepopup.BasePopupWindow;

/**
 * Starts a video call: the backend first checks that the call is allowed
 * (behavior/before_call_check), then the call screen opens.
 */
public final class CallHelper {
    public static final String ROUTE_VIDEO_CALL = "/chat/VideoCallActivity";

    private CallHelper() {
    }

    /**
     * @param from   where the call starts (2 = recommend / video list, 5 = video call list), sent to the check
     * @param userId the callee
     * @param mask   true for a masked (face-hidden) call
     */
    public static void callVideo(Context context, CompositeDisposable disposables, int from, String userId, boolean mask) {
        callVideo(context, disposables, from, userId, mask, null);
    }

    /** As above; the popup that offered the call is dismissed once the call is allowed. */
    public static void callVideo(Context context, CompositeDisposable disposables, int from, String userId,
                                 boolean mask, BasePopupWindow popup) {
        // A call already in progress ends the attempt here, and showCallTip has already shown its
        // tip.
        if (CommonUtil.showCallTip()) {
            return;
        }
        long to;
        // The check request needs the id as a long. For example "12345" passes, while "" or "abc"
        // shows a tip and sends nothing.
        try {
            to = Long.parseLong(userId);
        } catch (NumberFormatException e) {
            ToastUtil.showToast("用户不存在");
            return;
        }
        AppApi api = RetrofitManager.getInstance().createUserApi(AppApi.class);
        disposables.add(api.beforeCallCheck(to, from)
                .compose(RxUtil.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<CallCheckDto>>() {
                    @Override
                    public void onSuccess(BaseResponse<CallCheckDto> response) {
                        // The user may have closed the popup while the check ran, so dismiss is
                        // called only while it is still showing.
                        if (popup != null && popup.isShowing()) {
                            popup.dismiss();
                        }
                        ARouter.getInstance().build(ROUTE_VIDEO_CALL)
                                .withString("user_id", userId)
                                .withInt("from", from)
                                .withBoolean("is_mask", mask)
                                .navigation(context, new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        CallManager.getInstance().startCall(userId);
                                    }
                                });
                    }
                }));
    }
}
