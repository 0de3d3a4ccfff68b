/*
 * About screen. initView reads the installed versionName and shows it. initData and button 1 both
 * call loadMineInfo. showMineInfo compares the returned title with that version and either reports
 * it as latest, or shows the new version and adds button 2, which opens its link through
 * CommonUtil.performLink.
 */
package com.mf.mine.mvp.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.utils.CommonUtil;
import com.netease.nim.uikit.common.ConfigInfo;

import mine.view.MineInfoView;
import presenter.MineInfoPresenter;

/**
 * 更多 / 关于: shows the app's version and the update check's result (the latest version as title,
 * its download link); a newer version can be opened from here.
 */
@Route(path = "/mine/MoreActivity")
public class MoreActivity extends SettingsBaseActivity<MineInfoView, MineInfoPresenter> implements MineInfoView {
    public String version;

    @Override
    public MineInfoPresenter initPresenter() {
        return new MineInfoPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setUp("关于我们");
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version makes any non-empty title count as a new version.
            version = "";
        }
        info.setText("当前版本 " + version);
        button(1, "检查更新", v -> p.loadMineInfo());
    }

    @Override
    public void initData() {
        p.loadMineInfo();
    }

    @Override
    public void showMineInfo(ConfigInfo.MineInfo mineInfo) {
        // Plain text equality: "1.2.0" against "1.2" counts as different and takes the update
        // branch.
        if (TextUtils.equals(mineInfo.title, version)) {
            info.setText("当前版本 " + version + "\n已是最新版本");
            return;
        }
        info.setText("当前版本 " + version + "\n发现新版本 " + mineInfo.title);
        button(2, "立即更新", v -> CommonUtil.performLink(this, mineInfo));
    }
}
