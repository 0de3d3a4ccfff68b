/*
 * One home tab page of recommended users, with paging. newInstance builds a page for a tab type,
 * returning null for no type and a MatchFragment for "match". onViewCreated calls setupPage, which
 * reads the type, wires pull-to-refresh and load-more, and loads page 1. loadUsers fills the
 * adapter and ends the refresh layout's animation. page remembers the last page that came back,
 * and onDestroyView clears requests and nulls the layout so late answers are ignored.
 */
package com.mf.home.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverix.common.base.BaseFragment;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.utils.RxUtil;
import com.mf.home.R;
import com.mf.home.adapter.HomeUserAdapter;
import com.mf.home.api.HomeApi;
import com.mf.home.entity.HomeUserBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 首页推荐用户列表，一个首页 tab 一页；下拉刷新、上拉加载更多。
 */
public class RecommendUserFragment extends BaseFragment {
    public SmartRefreshLayout mSmartRefreshLayout;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;

    /**
     * clear() rather than dispose() is used in onDestroyView, so the container still takes
     * requests after the view is recreated.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public HomeUserAdapter adapter;
    /**
     * Read from the arguments in setupPage and sent as the request's type.
     */
    public String type;
    /**
     * The last page that came back; load-more asks for page + 1.
     */
    public int page = 1;

    /**
     * Returns null for a tab without a type (HomeFragment then skips the tab); the "match" tab
     * gets the MatchFragment page.
     */
    public static RecommendUserFragment newInstance(String type) {
        if (TextUtils.isEmpty(type)) return null;
        RecommendUserFragment fragment = "match".equals(type) ? new MatchFragment() : new RecommendUserFragment();
        Bundle args = new Bundle();
        // Passing the type in the arguments lets it come back when the system recreates the
        // fragment.
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend_user, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs every time a view is created, for example after returning from the back stack, so
        // each new view starts again from page 1.
        setupPage(view);
    }

    /** Builds the page's views; MatchFragment shows its counts instead of the list. */
    protected void setupPage(View view) {
        // Without arguments the type stays null and is sent as it is.
        type = getArguments() == null ? null : getArguments().getString("type");
        mSmartRefreshLayout = view.findViewById(R.id.recommend_refresh);
        recyclerView = view.findViewById(R.id.recommend_recycler);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeUserAdapter();
        recyclerView.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshListener(layout -> loadUsers(1));
        // page changes only when an answer comes back, so a failed load-more asks for the same
        // page again next time.
        mSmartRefreshLayout.setOnLoadMoreListener(layout -> loadUsers(page + 1));
        loadUsers(1);
    }

    /**
     * Page 1 replaces the list; later pages append, and an empty page ends loading more.
     */
    public void loadUsers(int pageIndex) {
        disposables.add(RetrofitManager.getInstance().createUserApi(HomeApi.class).getRecommendUsers(type, pageIndex)
                .compose(RxUtil.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<HomeUserBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<HomeUserBean>> response) {
                        // The layout is null once the view is destroyed, so a late answer changes
                        // nothing.
                        if (mSmartRefreshLayout == null) return;
                        List<HomeUserBean> users = response.getData();
                        // Also set for an empty page: with page 3 loaded, an empty page 4 makes
                        // page 4 and stops loading more until a refresh.
                        page = pageIndex;
                        if (pageIndex == 1) {
                            adapter.setList(users);
                            mSmartRefreshLayout.finishRefresh();
                            // After a refresh, an earlier no-more-data state is cleared so loading
                            // more works again.
                            mSmartRefreshLayout.setNoMoreData(false);
                        } else if (users == null || users.isEmpty()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            adapter.addData(users);
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        if (mSmartRefreshLayout == null) return;
                        // Both are ended as failed, because this observer does not record whether
                        // a refresh or a load-more started the request.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests still running for the old view.
        disposables.clear();
        mSmartRefreshLayout = null;
    }
}
