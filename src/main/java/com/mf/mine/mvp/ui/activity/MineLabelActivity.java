/*
 * Lists label groups from the presenter in a pull-to-refresh list and tracks which labels are
 * ticked. It saves the ticked ids as a string on each change and compares it with a snapshot taken
 * at load time. The comparison decides whether the toolbar save menu is enabled and whether going
 * back asks to save first. Saving strips the trailing comma and passes the ids to the presenter.
 * On success, showLabels' counterpart showLabelSaved posts an event and closes the screen.
 * initData uses refreshLayout and recyclerView, so initView must have found them first.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mine.view.LabelView;

import presenter.MineLabelPresenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.utils.Utils;
import com.melverix.common.widget.pop.CustomPopWindow;
import com.mf.mine.R;
import com.mf.mine.adapter.MineLabelAdapter;
import com.mf.mine.entity.dto.MineLabelDto;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import loading.LoadService;
import loading.OnRetryListener;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import bus.RxEventBus;

/**
 * 我的 - 标签
 */
public class MineLabelActivity extends BaseMvpActivity<LabelView, MineLabelPresenter>
        implements View.OnClickListener, LabelView {

    public SmartRefreshLayout refreshLayout;
    public MineLabelAdapter adapter;
    public RecyclerView recyclerView;
    public TextView menuView;

    public CustomPopWindow popWindow;
    public LoadService loadService;

    /**
     * Baseline ids recorded by showLabels; stays equal to selectedIds until the user changes a
     * selection.
     */
    public String initialIds;
    /**
     * Current ticked ids, each followed by a comma (ids 3 and 7 give "3,7,"); rebuilt after every
     * selection change.
     */
    public String selectedIds;

    @Override
    public MineLabelPresenter initPresenter() {
        return new MineLabelPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_label;
    }

    @Override
    public void initData() {
        super.initData();
        // First load; the presenter answers through showLabels, which fills the adapter created
        // below.
        getP().loadLabels();
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Offline refresh shows the error page and ends the pull as failed, so the
                // presenter is never asked.
                if (!NetworkUtils.isConnected()) {
                    loadService.showError(null);
                    refreshLayout.finishRefresh(false);
                    return;
                }
                getP().loadLabels();
            }
        });
        //添加监听器
        adapter = new MineLabelAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setSelectChangeListener(new MineLabelAdapter.SelectChangeListener() {
            @Override
            public void onSelectChanged() {
                // Walks every group and every label in it in adapter order, so re-ticking the
                // original set rebuilds the exact snapshot string.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    for (int j = 0; j < adapter.getData().get(i).list.size(); j++) {
                        if (adapter.getData().get(i).list.get(j).is_select == 1) {
                            sb.append(adapter.getData().get(i).list.get(j).id).append(",");
                        }
                    }
                }
                selectedIds = sb.toString();
                // No net change greys out and disables the save menu; any difference enables it in
                // orange.
                if (TextUtils.equals(initialIds, selectedIds)) {
                    menuView.setEnabled(false);
                    menuView.setTextColor(Utils.getColor(R.color.color_cc));
                    menuView.setBackgroundResource(R.drawable.bg_gray_radius15);
                } else {
                    menuView.setTextColor(Utils.getColor(R.color.white));
                    menuView.setBackgroundResource(R.drawable.bg_orange_enable);
                    menuView.setEnabled(true);
                }
            }
        });
        // Retry from the error page restores the list, plays the refresh animation and reloads.
        loadService = LoadService.create(refreshLayout,new OnRetryListener(){
            @Override
            public void onRetry(View v) {
                loadService.showContent();
                refreshLayout.autoRefresh();
                getP().loadLabels();
            }
        });
    }

    /**
     * 初始化点击事件
     */
    public final void initListener() {
        findViewById(R.id.toolbar_back_all).setOnClickListener(this);
        menuView = findViewById(R.id.toolbar_tv_menu);
        menuView.setOnClickListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.smartrefreshlayout);
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back_all) {
            // TextUtils.equals treats two nulls as equal, so an unloaded or unchanged screen
            // closes without a prompt.
            if (TextUtils.equals(initialIds, selectedIds)) {
                finish();
                return;
            }
            //标签改变需要弹出提示框
            if (popWindow == null) {
                popWindow = new CustomPopWindow(this);
            }
            popWindow.setContent("是否对新添加的按钮进行保存？");
            popWindow.setSureText("保存");
            popWindow.setCancelText("取消");
            popWindow.setOnPopClickListener(new CustomPopWindow.OnPopClickListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onSure() {
                    // Drops the trailing comma before saving: "3,7," becomes "3,7", and an empty
                    // selection sends "".
                    getP().saveLabels(selectedIds.length() > 0 ? selectedIds.substring(0, selectedIds.length() - 1) : "");
                }
            });
            popWindow.showPopup();
        } else if (id == R.id.toolbar_tv_menu) {
            //保存
            getP().saveLabels(selectedIds.length() > 0 ? selectedIds.substring(0, selectedIds.length() - 1) : "");
        }
    }

    @Override
    public void showLabels(List<MineLabelDto> data) {
        // Ends the pull animation started by a manual or retry refresh.
        refreshLayout.finishRefresh();
        adapter.setList(data);

        //记录初始值，用来判断是否有改变
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            for (int j = 0; j < adapter.getData().get(i).list.size(); j++) {
                if (adapter.getData().get(i).list.get(j).is_select == 1) {
                    sb.append(adapter.getData().get(i).list.get(j).id).append(",");
                }
            }
        }
        // Both fields get the same string, so the screen starts with no pending change.
        selectedIds = sb.toString();
        initialIds = sb.toString();
    }

    @Override
    public void showLabelSaved(Boolean data) {
        // Posts code 1043 on the shared bus before closing, so any CommonEvent subscriber can
        // react to the saved labels.
        RxEventBus.getDefault().post(new CommonEvent(1043));
        //提示并关闭当前界面
        toastTip("保存成功");
        finish();
    }
}
