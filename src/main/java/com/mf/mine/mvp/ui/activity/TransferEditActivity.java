/*
 * Lists saved transfer recipients with delete, edit and add actions. initView sets up
 * pull-to-refresh, the adapter and its child-click handling, then asks the presenter for the list.
 * showTransferList rebuilds the shared transfers list and appends a row flagged add=true. The
 * click handlers pick entries from transfers by adapter position. Deleting asks for confirmation
 * first. Both a delete here and a save in TransferAddActivity post event 1201, and this activity's
 * own subscription answers it by reloading the list.
 */
package com.mf.mine.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mine.view.TransferView;

import com.melverix.common.base.BaseActivity;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.utils.StatusBarUtil;
import com.melverix.common.utils.ToastUtil;
import com.melverix.common.widget.pop.CustomPopWindow;
import com.mf.mine.R;
import com.mf.mine.adapter.TransferAdapter;
import com.mf.mine.entity.dto.TransferDto;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import bus.RxEventBus;
import transfer.TransferPresenter;

/**
 * 转赠人的编辑页
 */
public class TransferEditActivity extends BaseMvpActivity<TransferView, TransferPresenter> implements TransferView {

    private TextView toolbarMenu;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    RecyclerView recyclerView;
    TransferAdapter adapter;
    /**
     * Backs the adapter. After showTransferList its last element is the add row, and click
     * positions index into it.
     */
    private List<TransferDto> transfers = new ArrayList<>();

    @Override
    public TransferPresenter initPresenter() {
        return new TransferPresenter();
    }

    /**
     * Opens the list screen with a plain intent that carries no extras.
     */
    public static void start(Context context, TransferDto transfer){
        Intent intent=new Intent(context, TransferEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Every CommonEvent is passed to onCommonEvent, which only acts on type 1201.
     */
    public void subscribeEvents() {
        mCompositeDisposable.add(RxEventBus.getDefault().toObservable(CommonEvent.class)
                .subscribe(o -> {
                    onCommonEvent(o);
                }));
    }

    /**
     * Type 1201 comes from showTransferDeleted here and from
     * TransferAddActivity.showTransferSaved, so deletes and saves both reload the list.
     */
    private void onCommonEvent(CommonEvent event) throws Exception {
        if(event.type == 1201){
            p.loadTransfers();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_transfer_edit;
    }

    @Override public void initView(Bundle savedInstanceState) {

        StatusBarUtil.fullScreen(this);

        toolbarMenu = findViewById(R.id.toolbar_tv_menu);
        new BaseActivity.ToolBarBuilder().showBack(true).setTitle("编辑转赠人").build();
        refreshLayout = findViewById(R.id.smartrefreshlayout);
        // The list only supports pull-to-refresh; it has no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(l->{
            p.loadTransfers();
        });
        emptyView = findViewById(R.id.empty_view);
        // The empty view stays visible until the first showTransferList call hides it.
        emptyView.setVisibility(View.VISIBLE);
        p.loadTransfers();

        adapter = new TransferAdapter(1);
        recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets a 20dp gap above it and every later row 12dp.
                if(parent.getChildAdapterPosition(view) == 0){
                    outRect.top = ScreenUtil.dip2px(20);
                }else {
                    outRect.top = ScreenUtil.dip2px(12);
                }
            }
        });
        // Only taps on these three child views reach the listener below.
        adapter.addChildClickViewIds(R.id.tv_delete, R.id.tv_edit, R.id.layoutAdd);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The delete request is sent only after the user confirms in the popup.
            if(view.getId() == R.id.tv_delete){
                new CustomPopWindow(mContext)
                        .setTitleText("温馨提示")
                        .setContentText("确定要删除吗？")
                        .setSureText("确定")
                        .setCancelText("取消")
                        .setConfirmCallback(new CustomPopWindow.ConfirmCallback() {
                            @Override
                            public void onSure() {
                                // Deletion runs only after the user confirms; success comes back
                                // through showTransferDeleted.
                                p.deleteTransfer(transfers.get(position));
                            }

                            @Override
                            public void onCancel() {
                                
                            }
                        }).showPopupWindow();
            }else if(view.getId() == R.id.tv_edit){
                // Passes the tapped DTO, so TransferAddActivity opens prefilled.
                TransferAddActivity.start(this,transfers.get(position));
            }else if(view.getId() == R.id.layoutAdd){
                // A null DTO opens TransferAddActivity with an empty form.
                TransferAddActivity.start(this, null);
            }
        });
        subscribeEvents();
    }

    @Override public void showTransferSaved() {
    }

    /**
     * This leaves the list untouched; the 1201 event posted here makes onCommonEvent reload it.
     */
    @Override public void showTransferDeleted() {
        ToastUtil.showToast("删除成功");
        RxEventBus.getDefault().post(new CommonEvent(1201));
    }

    @Override
    public void showTransferList(List<TransferDto> list) {
        // The empty view is hidden even for an empty result, because the add row is still shown.
        // The refresh animation stops only if it was running.
        transfers.clear();
        emptyView.setVisibility(View.GONE);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // A null or empty list gives only the add row. Two entries from the presenter give three
        // rows, the third being the add row.
        if(list!=null && list.size()>0){
            transfers.addAll(list);
        }
        TransferDto transferDto = new TransferDto();
        transferDto.add = true;
        transfers.add(transferDto);
        adapter.setList(transfers);
    }

    @Override
    public void showTransferWarning(String msg) {

    }

    @Override public void showTransferError(String msg) {

    }

    @Override
    public void showTransferFailure(String msg) {
        ToastUtil.showToast(msg);
    }
}
