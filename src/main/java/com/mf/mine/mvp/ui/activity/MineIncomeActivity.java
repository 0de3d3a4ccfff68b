/*
 * Income exchange screen built on plain BaseActivity, with no presenter. onCreate fetches the
 * user's points from AppApi.getIntegral and fetches again on every event of type 1004. It sets up
 * a ViewPager with one MineIncomeFragment for each of "coin", "rmb" and "transfer", under tabs 金币,
 * 提现 and 转赠. The request and the event subscription are both bound to the activity lifecycle. The
 * last points received are kept as a string that getIntegral returns.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.melverix.common.adapter.FragmentVpAdapter;
import com.melverix.common.base.BaseActivity;
import com.melverix.common.entity.IntegralDto;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.utils.RxUtil;
import com.mf.mine.R;
import com.mf.mine.mvp.ui.fragment.MineIncomeFragment;

import java.util.ArrayList;
import java.util.Arrays;

import api.AppApi;
import bus.RxEventBus;

/**
 * 收益兑换: shows the user's points from the server and hosts the item list of each income type
 * (coin, rmb, transfer) in its own tab.
 */
@Route(path = "/mine/MineIncomeActivity")
public class MineIncomeActivity extends BaseActivity {
    /**
     * Starts as "0" so getIntegral has a value before the first answer.
     */
    private String integral = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income);
        new ToolBarBuilder().showBack(true).setTitle("收益兑换").build();
        loadIntegral();
        // An exchange (1004) spends points, so they are read again from the server.
        RxEventBus.getDefault().toObservable(CommonEvent.class).filter(event -> event.type == 1004)
                .compose(bindToLifecycle()).subscribe(event -> loadIntegral());
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The order here must match the titles passed to the adapter below: "rmb" is titled 提现 and
        // "transfer" 转赠.
        for (String type : new String[]{"coin", "rmb", "transfer"}) {
            fragments.add(MineIncomeFragment.newInstance(type));
        }
        ViewPager viewPager = findViewById(R.id.vp);
        viewPager.setAdapter(new FragmentVpAdapter(getSupportFragmentManager(), fragments, Arrays.asList("金币", "提现", "转赠")));
        // A limit equal to the page count, here 3, keeps every tab's fragment alive instead of
        // rebuilding it when swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        ((SlidingScaleTabLayout) findViewById(R.id.tabLayout)).setViewPager(viewPager);
    }

    private void loadIntegral() {
        RetrofitManager.getInstance().createUserApi(AppApi.class).getIntegral()
                .compose(RxUtil.applySchedulers()).compose(bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<IntegralDto>>() {
                    @Override
                    public void onSuccess(BaseResponse<IntegralDto> response) {
                        // The number becomes text once and is reused for display and getIntegral.
                        // For example, 1200 shows "我的积分：1200".
                        integral = String.valueOf(response.getData().integral);
                        ((TextView) findViewById(R.id.tv_integral)).setText("我的积分：" + integral);
                    }
                });
    }

    /** The user's points as the server last gave them, "0" before it answers. */
    public String getIntegral() {
        return integral;
    }
}
