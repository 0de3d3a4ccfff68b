/*
 * Base observer for Retrofit Observables of BaseResponse. Subclasses implement onSuccess and may
 * override onFail. The dialog shows in onStart when subscribed and hides only on onError or
 * onComplete. Without a view, no dialog shows and failures go to a plain toast.
 */
package com.melverix.common.http;

import android.text.TextUtils;

import com.melverix.common.base.MvpView;
import com.melverix.common.utils.ToastUtil;
import com.melverix.common.utils.Utils;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of one API call: a {@link BaseResponse} with a code other than 0 and any transport error
 * go to {@link #onFail}, everything else to {@link #onSuccess}. Given a view, it shows the view's
 * loading dialog while the call runs and reports failures through {@link MvpView#toastTip}.
 */
public abstract class ResponseObserver<T> extends DisposableObserver<T> {
    private final MvpView view;

    public ResponseObserver() {
        this(null);
    }

    public ResponseObserver(MvpView view) {
        this.view = view;
    }

    public abstract void onSuccess(T t);

    @Override
    protected void onStart() {
        popShow();
    }

    /** Called when the call starts: shows the view's loading dialog. */
    public void popShow() {
        if (view != null) view.showLoadingDialog();
    }

    @Override
    public void onNext(T t) {
        // An item that is not a BaseResponse, or one with code 0, is a success; for example, code
        // 1001 with message m calls onFail(1001, m) instead.
        if (t instanceof BaseResponse && ((BaseResponse<?>) t).getCode() != 0) {
            BaseResponse<?> response = (BaseResponse<?>) t;
            onFail(response.getCode(), response.getMessage());
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Hides the dialog first because an error ends the stream without onComplete.
        hideLoading();
        Utils.logE(String.valueOf(e));
        // Every transport failure reports code -1 with one fixed message.
        onFail(-1, "网络异常，请稍后重试");
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    /** A failed call: shows the message (through the view when there is one). */
    public void onFail(int code, String msg) {
        // A null or empty message shows nothing. Subclasses that override onFail must call super
        // to keep the toast.
        if (TextUtils.isEmpty(msg)) return;
        if (view != null) view.toastTip(msg);
        else ToastUtil.showToast(msg);
    }

    private void hideLoading() {
        if (view != null) view.hideLoadingDialog();
    }
}
