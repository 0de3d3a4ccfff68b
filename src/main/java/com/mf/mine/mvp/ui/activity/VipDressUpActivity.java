/*
 * Dress-up screen driven by two presenters. DressListPresenter, the screen's own, loads the
 * categories. A second VipPresenter, attached by hand in initView, loads a category's materials
 * and saves the chosen one. The field type holds the current category: it starts from the intent
 * extra, a tab tap replaces it, and both the list reload and the save use it. After a save the
 * list is loaded again so the in-use mark moves. The config, privilege and price callbacks have
 * empty bodies, so only the dress-up list and the save answer change the screen.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseMvpActivity;
import com.mf.mine.R;
import com.mf.mine.entity.DressListDto;
import com.mf.mine.entity.DressUpBean;
import com.mf.mine.entity.VipPriceBean;
import com.mf.mine.entity.VipPrivilegeBean;
import com.mf.mine.entity.dto.VipConfigBean;

import java.util.List;

import mine.view.DressListView;
import mine.view.VipView;
import presenter.DressListPresenter;
import presenter.VipPresenter;

/**
 * 我的装扮: the dress categories as tabs (or the empty state), the VIP materials of the chosen one
 * (extra "type" picks the first), and a tap sets the material in the VIP settings.
 */
@Route(path = "/mine/VipDressUpActivity")
public class VipDressUpActivity extends BaseMvpActivity<DressListView, DressListPresenter> implements DressListView, VipView {
    /**
     * Created with the activity, attached in initView and detached in onDestroy before the base
     * class tears down.
     */
    private final VipPresenter vip = new VipPresenter();
    private LinearLayout tabs, list;
    private TextView empty;
    private int type;

    @Override
    public DressListPresenter initPresenter() {
        return new DressListPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_dress_up;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new ToolBarBuilder().showBack(true).setTitle("我的装扮").build();
        vip.attachView(this);
        // Defaults to 1 when the extra is absent; the first material load after the categories
        // arrive uses this value even if no tab has that id.
        type = getIntent().getIntExtra("type", 1);
        tabs = findViewById(R.id.ll_dress_tabs);
        list = findViewById(R.id.ll_dress_list);
        empty = findViewById(R.id.tv_dress_empty);
    }

    @Override
    public void initData() {
        p.loadDressList();
    }

    @Override
    public void showDressList(List<DressListDto> data) {
        // A null or empty category list shows the empty state and loads no materials.
        if (data == null || data.isEmpty()) {
            showDressEmpty();
            return;
        }
        // Old tabs are removed first so a repeated load does not duplicate them.
        tabs.removeAllViews();
        for (DressListDto category : data) {
            TextView tab = new TextView(this);
            tab.setText(category.name);
            tab.setPadding(24, 24, 24, 24);
            // Each listener captures its own category, so a tap loads that category and keeps its
            // id in type for later saves.
            tab.setOnClickListener(v -> {
                type = category.id;
                vip.loadDressUpList(type);
            });
            tabs.addView(tab);
        }
        // Loads the materials for the current type as soon as the tabs are built, before any tap.
        vip.loadDressUpList(type);
    }

    @Override
    public void showDressEmpty() {
        tabs.removeAllViews();
        list.removeAllViews();
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDressUpList(List<DressUpBean> data) {
        // Rows are rebuilt from scratch on every load, which is what lets the reload after a save
        // move the in-use mark.
        list.removeAllViews();
        for (DressUpBean bean : data) {
            TextView row = new TextView(this);
            row.setPadding(24, 24, 24, 24);
            // is_use equal to 1 adds the 使用中 suffix; any other value shows the plain name.
            row.setText(bean.name + (bean.is_use == 1 ? "（使用中）" : ""));
            // Saves with the value of type at tap time, which is the category of the last tab
            // tapped.
            row.setOnClickListener(v -> vip.updateVipSetting(type, bean.id));
            list.addView(row);
        }
    }

    /** The material was set. */
    @Override
    public void showVipSettingSaved() {
        toastTip("设置成功");
        vip.loadDressUpList(type);
    }

    @Override
    public void showVipConfig(VipConfigBean vipConfigBean) {
    }

    @Override
    public void showVipPrivileges(List<VipPrivilegeBean> vipPrivilegeBeans) {
    }

    @Override
    public void showVipConfigUpdate(VipConfigBean vipConfigBean) {
    }

    @Override
    public void showVipPrices(List<VipPriceBean> vipPriceBeans) {
    }

    @Override
    protected void onDestroy() {
        // Detaches the hand-attached presenter before the base teardown runs.
        vip.detachView();
        super.onDestroy();
    }
}
