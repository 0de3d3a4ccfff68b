/*
 * Hosts a two-tab picker for payout accounts, with Alipay accounts on the first tab and bank cards
 * on the second, each a MinePayEditFragment inside a ViewPager. The activity keeps the account
 * chosen on the visible tab in payDto. It enables the confirm button only while that value is
 * non-null, and refreshes it whenever the page changes or a type 1094 CommonEvent arrives on
 * RxEventBus. The toolbar's right button flips an edit mode that hides the confirm button and
 * posts the mode on the same bus. Confirming opens WithdrawActivity with the shop info from the
 * launching intent and the chosen account.
 */
package com.mf.mine.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import mine.view.PayEditView;

import presenter.PayEditPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.melverix.common.adapter.FragmentVpAdapter;
import com.melverix.common.base.BaseActivity;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.PayEditDto;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.utils.StatusBarUtil;
import com.melverix.common.utils.ToastUtil;
import com.mf.mine.R;
import com.mf.mine.entity.dto.ShopInfoDto;
import com.mf.mine.mvp.ui.fragment.MinePayEditFragment;

import java.util.ArrayList;
import java.util.List;

import bus.RxEventBus;

@Route(path = "/mine/MinePayEditActivity")
public class MinePayEditActivity extends BaseMvpActivity<PayEditView, PayEditPresenter> implements PayEditView {
    public ArrayList<Fragment> fragments;
    /**
     * Account selected on the current tab; null means none is selected, which keeps the confirm
     * button disabled and grey.
     */
    public PayEditDto.PayDto payDto;
    public TextView toolbarMenu;
    public TextView sureView;
    public ViewPager viewPager;


    public ShopInfoDto shopInfo;
    /**
     * Starts false, so the first toolbar tap enters edit mode.
     */
    public boolean editMode;

    /**
     * Puts the same ShopInfoDto under two keys; initView reads it back from "extra_coin".
     */
    public static void start(Context context, ShopInfoDto shopInfo) {
        Intent intent = new Intent(context, MinePayEditActivity.class);
        intent.putExtra("extra_coin_value", shopInfo);
        intent.putExtra("extra_coin", shopInfo);
        context.startActivity(intent);
    }

    @Override
    public PayEditPresenter initPresenter() {
        return new PayEditPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_pay_edit;
    }

    /**
     * Runs on every resource lookup, so each call rewrites the configuration with defaults before
     * returning the resources.
     */
    @Override
    public Resources getResources() {
        // Reset to the default configuration so the system font scale does not apply
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void initData() {
        super.initData();
        initRxBus();
    }

    /**
     * The subscription is held in mCompositeDisposable and bound to the lifecycle, so events stop
     * reaching handleEvent once the activity goes away.
     */
    public final void initRxBus() {
        mCompositeDisposable.add(RxEventBus.getDefault().toObservable(CommonEvent.class)
                .compose(bindToLifecycle())
                .subscribe(commonEvent -> {
                    handleEvent(commonEvent);
                }));
    }

    /**
     * Only types 1094 and 1004 are handled, and any other type is ignored. For 1094 the code picks
     * which tab to read: "default_alipay" jumps to page 0, "default_bank" jumps to page 1, and
     * "payDto" keeps the current page. In each case the fragment's selection is read again into
     * payDto. The "edit" and "normal" codes that toggleEditMode posts under the same type match
     * none of these branches, so this activity does nothing with its own post.
     */
    private void handleEvent(CommonEvent event) throws Exception {
        switch (event.type) {
            case 1094:
                //选择支付方式，确定按钮做判断
                if (TextUtils.equals(event.code, "default_alipay")) {
                    // Null until initView runs, so a 1094 event that arrives earlier is dropped.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                        // Index 0 is the Alipay fragment because initView adds it first.
                        Fragment alipayFragment = fragments.get(0);
                        if (alipayFragment instanceof MinePayEditFragment) {
                            MinePayEditFragment minePayEditFragment = (MinePayEditFragment) alipayFragment;
                            payDto = minePayEditFragment.getSelectedPayDto();
                            sureView.setEnabled(payDto != null);
                            // White text when an account is chosen and grey otherwise; every
                            // branch that refreshes payDto repeats these two lines.
                            sureView.setTextColor(Color.parseColor(payDto != null ? "#FFFFFF" : "#999999"));
                        }
                    }
                } else if (TextUtils.equals(event.code, "default_bank")) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                        Fragment bankFragment = fragments.get(1);
                        if (bankFragment instanceof MinePayEditFragment) {
                            MinePayEditFragment minePayEditFragment = (MinePayEditFragment) bankFragment;
                            payDto = minePayEditFragment.getSelectedPayDto();
                            sureView.setEnabled(payDto != null);
                            sureView.setTextColor(Color.parseColor(payDto != null ? "#FFFFFF" : "#999999"));
                        }
                    }
                } else if (TextUtils.equals(event.code, "payDto")) {
                    if (viewPager != null) {
                        //获取当前选择的账户
                        try {
                            // Reads whichever tab is visible, for example page 1 after the user
                            // swiped to bank cards, so the selection event updates payDto from
                            // that tab.
                            Fragment currentFragment = fragments.get(viewPager.getCurrentItem());
                            if (currentFragment instanceof MinePayEditFragment) {
                                MinePayEditFragment minePayEditFragment = (MinePayEditFragment) currentFragment;
                                payDto = minePayEditFragment.getSelectedPayDto();
                                sureView.setEnabled(payDto != null);
                                sureView.setTextColor(Color.parseColor(payDto != null ? "#FFFFFF" : "#999999"));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // Type 1004 closes the picker.
            case 1004:
                finish();
                break;
        }


    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.fullScreen(this);
        toolbarMenu = findViewById(R.id.toolbar_tv_menu);
        sureView = findViewById(R.id.tvSure);
        // Tapping the right-side text calls toggleEditMode, which rewrites toolbarMenu, the view
        // looked up just above.
        new BaseActivity.ToolBarBuilder()
                .showBack(true)
                .setTitle("兑换方式")
                .setRightText("编辑", v -> toggleEditMode(v))
                .build();
        shopInfo = (ShopInfoDto) getIntent().getSerializableExtra("extra_coin");
        findViewById(R.id.tvSure).setOnClickListener(this::onConfirmClick);
        SlidingScaleTabLayout tabLayout=findViewById(R.id.tabLayout);
        viewPager=findViewById(R.id.vp);
        fragments = new ArrayList<>();
        // The order sets the page indices: 0 is Alipay and 1 is bank, matching the tab titles
        // below and the fixed indices in handleEvent.
        fragments.add(MinePayEditFragment.newInstance("alipay"));
        fragments.add(MinePayEditFragment.newInstance("bank"));
        List<String> list=new ArrayList<>();
        list.add("支付宝");
        list.add("银行卡");
        viewPager.setAdapter(new FragmentVpAdapter(getSupportFragmentManager(),fragments,list));
        tabLayout.setViewPager(viewPager);
        // A limit of 2 keeps both pages attached while offscreen, so neither fragment's page is
        // torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs replaces payDto with the new tab's selection, so a choice made on
                // one tab is not carried over to the other.
                Fragment selectedFragment = fragments.get(position);
                if (selectedFragment instanceof MinePayEditFragment) {
                    MinePayEditFragment minePayEditFragment= (MinePayEditFragment) fragments.get(position);
                    payDto = minePayEditFragment.getSelectedPayDto();
                    sureView.setEnabled(payDto != null);
                    sureView.setTextColor(Color.parseColor(payDto != null ? "#FFFFFF" : "#999999"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A View holds one click listener, so this replaces the one set earlier on the same view.
        // Taps therefore pass the fast-click check before WithdrawActivity starts.
        sureView.setOnClickListener(this::onWithdrawClick);
    }

    @Override
    public void showPayEdit(PayEditDto payEditDto) {

    }

    @Override
    public void showPayError(String msg) {

    }

    @Override
    public void showPayChanged() {

    }

    /**
     * Starts the withdrawal with the chosen account, or shows a toast asking the user to pick a
     * withdrawal account first.
     */
    private void onConfirmClick(View view) {
        if(payDto!=null){
            WithdrawActivity.start(mActivity, shopInfo, payDto);
        }else{
            ToastUtil.showToast(mActivity,"请先选择提现账号！");
        }
    }

    /**
     * 提现账号
     */
    private void onWithdrawClick(View view) {
        // Returns early on a rapid repeat tap, so a double tap does not open WithdrawActivity
        // twice.
        if (isFastClick()) {
            return;
        }
        // With no account selected nothing happens; the button is also disabled in that state.
        if(payDto!=null){
            WithdrawActivity.start(mActivity, shopInfo, payDto);
        }
    }

    /**
     * Edit mode hides the confirm button, turns the toolbar text red and posts type 1094 with
     * "edit". A second tap reverses each of these and posts "normal".
     */
    private void toggleEditMode(View view) {
        editMode = !editMode;
        toolbarMenu.setText(editMode ? "完成" : "编辑");
        toolbarMenu.setTextColor(Color.parseColor(editMode ? "#FE1C52" : "#333333"));
        sureView.setVisibility(editMode?View.GONE:View.VISIBLE);
        RxEventBus.getDefault().post(new CommonEvent(1094, editMode ? "edit" : "normal"));
    }
}
