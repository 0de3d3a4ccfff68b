/*
 * Holds the view reference and the presenter's request subscriptions. attachView and detachView
 * bracket the time in which callbacks may reach the view, and detachView also cancels every
 * request added through addNet.
 */
package com.melverix.common.base;

import com.melverix.common.utils.RxUtil;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every presenter: holds the attached view and the requests started for it. The view type
 * is unbounded so a presenter can serve any view (or none, as {@code BasePresenter<Object>}).
 */
public class BasePresenter<V> {
    /** Requests of this presenter; cleared when the view detaches. */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    /** Drops the view and cancels every request still running for it. */
    public void detachView() {
        mView = null;
        // Uses clear rather than dispose, so the same presenter can take new requests after a
        // later attachView.
        mCompositeDisposable.clear();
    }

    /** The attached view, or null once it has detached. */
    public V getView() {
        // Requests not kept through addNet may still call back after detach, and this then returns
        // null.
        return mView;
    }

    /** Keeps a request so it is cancelled with the view. */
    public void addNet(Disposable disposable) {
        if (disposable != null) mCompositeDisposable.add(disposable);
    }

    /** Runs the upstream on the io scheduler and delivers on the Android main thread. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return RxUtil.applySchedulers();
    }
}
