/*
 * Ties a fragment's lifecycle to its presenter. onCreate builds the presenter and attaches the
 * fragment as its view, onCreateView keeps the inflated root in rootView, onViewCreated hands off
 * to the subclass, and onDestroy detaches the presenter and disposes the fragment's own
 * subscriptions. Presenter requests for a loading dialog go to the host activity, and tips become
 * toasts. Subclasses supply only the presenter, the layout and initUI, and everything from
 * onViewCreated on may rely on rootView and, for a binding layout, on bind.
 */
package com.melverix.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverix.common.utils.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the MVP fragments: injects {@code @Autowired} fields, creates and attaches the presenter,
 * inflates {@link #getLayout()} (or binds {@link #getBindLayout()}), then calls {@link #initUI} and
 * {@link #initData}.
 */
public abstract class BaseMvpFragment<V, P extends BasePresenter> extends BaseFragment implements MvpView {
    /**
     * Null when initPresenter returns null; every use in this class checks for that.
     */
    public P p;
    public Activity mActivity;
    public Context mContext;
    /** Subscriptions of the fragment; disposed in onDestroy. */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private View rootView;
    private ViewDataBinding bind;

    /**
     * May return null for a fragment that needs no presenter.
     */
    public abstract P initPresenter();

    public abstract int getLayout();

    /** A data-binding layout to use instead of {@link #getLayout()}; 0 for none. */
    public int getBindLayout() {
        return 0;
    }

    public abstract void initUI(Bundle savedInstanceState);

    public void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before initPresenter, so fields filled from the route are already set
        // when the presenter is built.
        ARouter.getInstance().inject(this);
        p = initPresenter();
        if (p != null) p.attachView(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-zero binding layout wins, and getLayout is then never called. The root is inflated
        // without attaching to container because the fragment manager adds the returned view
        // itself.
        if (getBindLayout() != 0) {
            rootView = inflater.inflate(getBindLayout(), container, false);
            bind = DataBindingUtil.bind(rootView);
        } else {
            rootView = inflater.inflate(getLayout(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI runs before initData, and both run after rootView is set, so getView(id) and
        // getBind already work inside them.
        initUI(savedInstanceState);
        initData();
    }

    /** Finds a view in this fragment's root view. */
    public View getView(int id) {
        // Overloads Fragment.getView() with an id and returns null before onCreateView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public ViewDataBinding getBind() {
        return bind;
    }

    @Override
    public void showLoadingDialog() {
        // Does nothing when the host activity is not an MvpView.
        if (getActivity() instanceof MvpView) ((MvpView) getActivity()).showLoadingDialog();
    }

    @Override
    public void hideLoadingDialog() {
        if (getActivity() instanceof MvpView) ((MvpView) getActivity()).hideLoadingDialog();
    }

    @Override
    public void toastTip(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void onDestroy() {
        // Detaching first makes the presenter's getView return null and cancels its requests
        // before the fragment goes away.
        if (p != null) p.detachView();
        // dispose, unlike clear, leaves the composite unusable, so nothing may be added to it
        // after onDestroy.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }
}
