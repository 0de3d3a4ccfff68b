/*
 * Lists the user's saved payment entries for one pay type, always followed by an "add" entry. The
 * presenter's loadPayEdit delivers results to showPayEdit or showPayError. Which entry is selected
 * lives in the adapter's selectedPayDto and selectedPosition, and other screens read it through
 * getSelectedPayDto. Coordination happens over RxEventBus with CommonEvent type 1094. Incoming
 * codes "normal" and "edit" toggle edit mode, and a code equal to payType clears the selection,
 * posts "payDto" and reloads. The first load announces the server's preselected entry with
 * "default_" plus payType.
 */
package com.mf.mine.mvp.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mine.view.PayEditView;

import presenter.PayEditPresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.melverix.common.base.BaseMvpFragment;
import com.melverix.common.entity.PayEditDto;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.iservice.UserProviderService;
import com.melverix.common.utils.ToastUtil;
import com.mf.mine.R;
import com.mf.mine.adapter.PayListAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import bus.RxEventBus;

public class MinePayEditFragment extends BaseMvpFragment<PayEditView, PayEditPresenter> implements PayEditView, View.OnClickListener {

    public RecyclerView recyclerView;
    public PayListAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    /**
     * This default only survives when no arguments are set. If arguments exist without "pay_type",
     * getString returns null and payType becomes null.
     */
    public String payType = "alipay";
    public View emptyView;

    /**
     * Only the first showPayEdit applies the server's select flag, so later reloads keep whatever
     * the user has chosen.
     */
    public boolean firstLoad = true;

    @Autowired
    public UserProviderService userProvider;



    public static MinePayEditFragment newInstance(String payType) {
        Bundle args = new Bundle();
        args.putString("pay_type", payType);

        MinePayEditFragment fragment = new MinePayEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PayEditPresenter initPresenter() {
        return new PayEditPresenter();
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) getView(R.id.recycleview);
        refreshLayout = (SmartRefreshLayout) getView(R.id.smartrefreshlayout);
        emptyView = getView(R.id.empty_view);
        emptyView.setVisibility(View.VISIBLE);
        // Both views start visible. showPayEdit hides the empty view whenever data arrives.
        recyclerView.setVisibility(View.VISIBLE);
    }

    public PayEditDto.PayDto getSelectedPayDto(){
        // Returns null until initData has created the adapter, and also when nothing is selected.
        if (adapter != null) {
            return adapter.selectedPayDto;
        }
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.base_list;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            payType = getArguments().getString("pay_type");
        }

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        // The adapter gets the presenter directly, in addition to the context and payType.
        adapter = new PayListAdapter(mContext, payType, p);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets 20dp above it and every later row gets 12dp.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = ScreenUtil.dip2px(20);
                } else {
                    outRect.top = ScreenUtil.dip2px(12);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        p.loadPayEdit(payType);
        // The subscription starts after the first load request, so events posted earlier are not
        // seen here.
        subscribeEvents();
    }

    public final void subscribeEvents(){
        // bindToLifecycle ends the stream with the fragment's lifecycle, and the disposable is
        // also tracked in mCompositeDisposable.
        mCompositeDisposable.add(RxEventBus.getDefault()
                .toObservable(CommonEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onCommonEvent));
    }


    private void onRefresh(RefreshLayout layout) {//用接口回调的方法回调数据
        p.loadPayEdit(payType);
    }

    private void onCommonEvent(CommonEvent commonEvent) throws Exception
    {
        // Only type 1094 is handled, and every other event type is ignored.
        if(commonEvent.type == 1094)
        {
            if(TextUtils.equals(commonEvent.code, "normal"))
            {
                if(adapter != null) {
                    adapter.setEditMode(false);
                }
            }
            else if(TextUtils.equals(commonEvent.code, "edit"))
            {
                if(adapter != null) {
                    adapter.setEditMode(true);
                }
            }
            else if(TextUtils.equals(commonEvent.code, payType))
            {
                adapter.selectedPayDto = null;
                adapter.selectedPosition = -1;
                RxEventBus.getDefault().post(new CommonEvent(1094, "payDto"));
                p.loadPayEdit(payType);
            }
        }
    }

    @Override
    public void showPayEdit(PayEditDto data) {
        // A missing or empty list shows only the add entry. It also clears firstLoad, so a default
        // selection is never applied afterwards.
        if (data.list == null || data.list.isEmpty()){
            firstLoad = false;
            emptyView.setVisibility(View.GONE);
            List<PayEditDto.PayDto> dtoList =  new ArrayList<>();
            PayEditDto.PayDto dto = new PayEditDto.PayDto();
            dto.isAdd = true;
            dtoList.add(dto);
            adapter.setList(dtoList);

        }else {
            if (firstLoad){
                firstLoad = false;
                //默认选中状态
                for (int index = 0; index < data.list.size(); index++) {
                    PayEditDto.PayDto oldDto = data.list.get(index);
                    if (oldDto.select == 1) {
                        adapter.selectedPayDto = oldDto;
                        adapter.selectedPosition = index;
                        RxEventBus.getDefault().post(new CommonEvent(1094, "default_" + payType));
                        break;
                    }
                }
            }

            emptyView.setVisibility(View.GONE);
            PayEditDto.PayDto dto = new PayEditDto.PayDto();
            dto.isAdd = true;
            // The add entry is appended after the real entries, so selectedPosition indexes still
            // point at the same real items.
            data.list.add(dto);
            adapter.setList(data.list);

        }
        // finishRefresh is only called when a pull-to-refresh is actually running.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showPayError(String msg) {
        // An error ends any running refresh, and only a non-empty message is shown as a toast.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if(!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(mContext, msg);
        }
    }

    @Override
    public void showPayChanged() {
        // Any change reloads the whole list from the presenter.
        p.loadPayEdit(payType);
    }

    @Override
    public void onClick(View v) {

    }
}
