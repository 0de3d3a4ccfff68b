/*
 * Lists recommended users in the shared settings-style screen. initData asks FateListPresenter for
 * the list, and the presenter answers through showFates, which redraws the rows.
 */
package com.mf.chat.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mf.chat.model.FateInfo;
import com.mf.mine.mvp.ui.activity.SettingsBaseActivity;

import java.util.List;

import app.chat.view.FateView;
import app.presenter.misc.FateListPresenter;

/**
 * 缘分: the recommended users.
 */
@Route(path = "/chat/FateActivity")
public class FateActivity extends SettingsBaseActivity<FateView, FateListPresenter> implements FateView {

    @Override
    public FateListPresenter initPresenter() {
        return new FateListPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setUp("缘分");
    }

    @Override
    public void initData() {
        p.loadFateList(0);
    }

    @Override
    public void showFates(List<FateInfo> fates) {
        // Clearing first keeps a repeated answer from duplicating rows.
        rows.removeAllViews();
        // Null and empty both show 暂无数据; five users show 为你推荐5位有缘人.
        info.setText(fates == null || fates.isEmpty() ? "暂无数据" : "为你推荐" + fates.size() + "位有缘人");
        if (fates == null) return;
        // Age 25 with desc "x" gives a row like "name  25岁  x"; rows are not clickable.
        for (FateInfo f : fates) addRow(f.nickname + "  " + f.age + "岁  " + f.desc, null);
    }
}
