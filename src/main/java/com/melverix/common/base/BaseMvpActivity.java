/*
 * Template for MVP screens. onCreate runs a fixed order of injection, presenter setup, layout and
 * the subclass hooks. onDestroy undoes it by hiding the dialog, detaching the presenter and
 * disposing the screen's subscriptions. It also provides MvpView's loading dialog and toast for
 * presenters, paging fields and a double-tap guard.
 */
package com.melverix.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverix.common.utils.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the MVP screens: injects the {@code @Autowired} fields, creates the presenter and attaches
 * this screen as its view, sets the layout, then calls {@link #initView} and {@link #initData}.
 */
public abstract class BaseMvpActivity<V, P extends BasePresenter> extends BaseActivity implements MvpView {
    /** The presenter, under the two names the screens use. */
    public P p;
    public P mPresenter;
    public Activity mActivity;
    public Context mContext;
    /** Subscriptions of the screen itself; disposed in onDestroy. */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Paging state for list screens: pages start at 1 with 20 items per page.
     */
    public int mPage = 1;
    public int mPageSize = 20;
    private long lastClickTime;
    private ProgressDialog loadingDialog;

    public abstract P initPresenter();

    /** The layout to set, or 0 when the screen sets its content view itself. */
    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    public void initData() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // Injection runs before initPresenter, so @Autowired extras are ready when the presenter
        // and views are built.
        ARouter.getInstance().inject(this);
        p = mPresenter = initPresenter();
        // The view is attached before the layout is set and initView runs, so at attach time the
        // screen has no views yet.
        if (p != null) p.attachView(this);
        int layout = getLayout();
        if (layout != 0) setContentView(layout);
        initView(savedInstanceState);
        initData();
    }

    public P getP() {
        return p;
    }

    /** True when called again within 500 ms of the last call (a double tap to ignore). */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // For example, calls at 1000 ms and 1300 ms make the second one fast (300 < 500). The time
        // is updated on every call, so taps kept under 500 ms apart all count as fast.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    @Override
    public void showLoadingDialog() {
        // A finishing activity gets no dialog.
        if (isFinishing()) return;
        // One dialog is created lazily and reused. The back key cannot cancel it, so every show
        // needs a matching hide.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void toastTip(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it does not outlive the window. The presenter is then
        // detached before the subscriptions are disposed, and super.onDestroy removes the activity
        // from AppManager.
        hideLoadingDialog();
        if (p != null) p.detachView();
        mCompositeDisposable.dispose();
        super.onDestroy();
    }
}
