/*
 * Noble screen. initData asks NoblePresenter for the noble info. showNoble fills the name and
 * description and puts a new NobleLevelFragment, carrying the privileges under "extra_all_data",
 * into layout_noble_level. Separately, each NobleItemClickEvent on the bus opens a
 * NobleItemDetailDialogFragment. That subscription is held in mCompositeDisposable.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseMvpActivity;
import com.mf.mine.R;
import com.mf.mine.entity.NobleBean;
import com.mf.mine.entity.NobleItemClickEvent;
import com.mf.mine.mvp.ui.fragment.NobleItemDetailDialogFragment;
import com.mf.mine.mvp.ui.fragment.NobleLevelFragment;

import bus.RxEventBus;
import mine.view.NobleView;
import presenter.NoblePresenter;

/**
 * 贵族: the user's noble level with its privileges (NobleLevelFragment); a tapped privilege opens
 * the detail dialog.
 */
@Route(path = "/mine/NobleActivity")
public class NobleActivity extends BaseMvpActivity<NobleView, NoblePresenter> implements NobleView {

    @Override
    public NoblePresenter initPresenter() {
        return new NoblePresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_noble;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new ToolBarBuilder().showBack(true).setTitle("贵族").build();
        // The event's contents are not read; the dialog is shown without arguments under the tag
        // "noble_detail".
        mCompositeDisposable.add(RxEventBus.getDefault().toObservable(NobleItemClickEvent.class)
                .subscribe(e -> new NobleItemDetailDialogFragment().show(getSupportFragmentManager(), "noble_detail")));
    }

    @Override
    public void initData() {
        p.loadNobleInfo();
    }

    @Override
    public void showNoble(NobleBean noble) {
        ((TextView) findViewById(R.id.tv_noble_name)).setText(noble.name);
        ((TextView) findViewById(R.id.tv_noble_desc)).setText(noble.desc);
        Bundle args = new Bundle();
        // putSerializable requires privileges to be Serializable.
        args.putSerializable("extra_all_data", noble.privileges);
        NobleLevelFragment fragment = new NobleLevelFragment();
        fragment.setArguments(args);
        // replace swaps out a fragment added by an earlier answer. commitNowAllowingStateLoss runs
        // at once and does not throw if the activity's state is already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_noble_level, fragment).commitNowAllowingStateLoss();
    }
}
