/*
 * Screen for opening or renewing VIP. initView reads the preselected tier id, fills the header
 * from the current user and builds the privilege grid. initData picks which data to load based on
 * VIP status, sets up PageManager for error and retry, and loads settings when online. The
 * presenter's results arrive in showVipConfigUpdate and showVipPrivileges. Event 1004 closes the
 * purchase popups and re-runs onResume, which refreshes the VIP flag, expiry and config. A return
 * with request code 997 sets needRefresh, and onRestart then posts 1004 itself.
 */
package com.mf.mine.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mine.view.VipView;

import presenter.VipPresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melverix.common.base.BaseApplication;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.iservice.UserProviderService;
import com.melverix.common.utils.ARouterUtils;
import com.melverix.common.utils.CommonUtil;
import com.melverix.common.utils.GlideUtils;
import com.melverix.common.utils.NetworkUtil;
import com.melverix.common.utils.ToastUtil;
import com.melverix.common.utils.Utils;
import com.mf.mine.R;
import com.mf.mine.adapter.VipPrivilegeAdapter;
import com.mf.mine.databinding.ActVipBinding;
import com.mf.mine.entity.DressUpBean;
import com.mf.mine.entity.VipPriceBean;
import com.mf.mine.entity.VipPrivilegeBean;
import com.mf.mine.entity.dto.VipConfigBean;
import com.mf.mine.widget.pop.VipOpenPopWindow;
import com.mf.mine.widget.pop.VipPayPopWindow;
import com.netease.nim.uikit.common.ConfigInfo;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import page.PageCallback;
import page.PageManager;

import span.LinkSpan;

import bus.RxEventBus;

/**
 * 开通VIP，续费VIP
 */
@Route(path = "/mine/VipActivity")
public class VipActivity extends BaseMvpActivity<VipView, VipPresenter> implements VipView, View.OnClickListener {
    @Autowired
    UserProviderService userProvider;
    /**
     * Index into config.shopping of the first tier flagged as selected; it stays -1 until
     * showVipConfigUpdate finds one.
     */
    int selectedIndex = -1;
    VipPrivilegeAdapter privilegeAdapter;
    private int selectedId;//上个界面传入的选中的vip档位
    ActVipBinding binding;
    private boolean needRefresh;//onActivityResult收到请求码997后置为true，onRestart中关闭支付弹窗并发送刷新事件
    VipPayPopWindow payPopWindow;
    VipOpenPopWindow openPopWindow;

    @Override
    public VipPresenter initPresenter() {
        return new VipPresenter();
    }

    PageManager pageManager;

    /**
     * Without a network it only shows a toast. Otherwise it creates the open popup once, reuses it
     * with type 1 and shows it.
     */
    public void showVipOpenPopup(Activity activity) {
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            ToastUtil.showToast(BaseApplication.getInstance(), Utils.getString(R.string.no_net));
            return;
        }
        if (openPopWindow == null) {
            openPopWindow = new VipOpenPopWindow(activity);
        }
        openPopWindow.setType(1);
        openPopWindow.showPopupWindow();
    }

    @Override
    public void showVipPrivileges(List<VipPrivilegeBean> list) {
        privilegeAdapter.setList(list);
    }

    @Override
    public void showVipConfig(VipConfigBean vipConfigBean) {

    }

    @Override
    public void showVipPrices(List<VipPriceBean> list) {

    }

    @Override
    public void showVipConfigUpdate(VipConfigBean config) {
        pageManager.showContent();
        binding.xf.setVisibility(View.VISIBLE);
        List<VipPriceBean> list = config.shopping;
        if (list != null && list.size() > 0) {
            // With a preselected id, only the tier with that id is marked. For ids [3,5,7] and
            // selectedId 5, the flags become false, true, false. With selectedId 0, the flags from
            // the presenter are kept.
            if(selectedId>0){
                for (VipPriceBean bean : config.shopping) {
                    bean.setSel(bean.id == selectedId);
                }
            }
            // Takes the first marked tier: the example above gives selectedIndex 1. If no tier is
            // marked, the previous value stays.
            for (int i = 0; i < config.shopping.size(); i++) {
                if (config.shopping.get(i).isSel()) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        this.privilegeAdapter.setList(config.privilege);
        binding.tvShoppingTitle.setText(config.shopping_title);
        // The daily price shows only when it is positive; otherwise its visibility is left as it
        // was.
        if (config.day_price > 0) {
            binding.tvDayPrice.setText(String.valueOf(config.day_price) + "元/天");
            binding.tvDayPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVipSettingSaved() {
    }

    @Override
    public int getLayout() {
        // Sets the content view through DataBinding so binding exists before initView and initData
        // use it. It returns 0 instead of a layout id.
        binding = DataBindingUtil.setContentView(this, R.layout.act_vip);
        return 0;
    }


    @Override
    public void initData() {
        payPopWindow = new VipPayPopWindow(mActivity);
        binding.xf.setOnClickListener(this);
        binding.tvTitleName.setOnClickListener(this);
        // VIP users load the config and other users load prices; privileges load in both cases.
        if(userProvider.getUserInfo().isVip()){
            p.loadVipConfig();
        }else {
            p.loadVipPrices();
        }
            p.loadVipPrivileges();
        // PageManager wraps layoutContent. Retry shows loading and reloads settings, and exit
        // closes the screen.
        pageManager = PageManager.create(
                binding.layoutContent,//页面内容区域
                new PageCallback() {
                    @Override
                    public int customErrorLayoutId() {
                        return R.layout.pager_error_black;
                    }

                    @Override
                    public void onExit() {
                        finish();
                    }

                    @Override
                    public void onRetry(View v) {
                        pageManager.showLoading();
                        getP().loadVipSettings();
                    }
                }
        );

        // Offline, the error page shows and the xf button is hidden. Online, content shows and the
        // settings load.
        if (!NetworkUtils.isConnected()) {
            pageManager.showError(null);
            binding.xf.setVisibility(View.GONE);
        } else {
            pageManager.showContent();
            getP().loadVipSettings();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing, which showVipConfigUpdate treats as "no
        // preselected tier" because it checks selectedId > 0.
        selectedId = getIntent().getIntExtra("extra_id",0);
        ImmersionBar.with(this).barColor(R.color.transparent).statusBarDarkFont(false).init();
        binding.ivBack.setOnClickListener(this::onBackClick);
        GlideUtils.loadCircleImage(this, binding.ivAvatar, userProvider.getUserInfo().getIcon(), userProvider.getUserInfo().isBoy() ? R.mipmap.icon_default_boy : R.mipmap.icon_default_girl);
        binding.tvNickname.setText(userProvider.getUserInfo().getNickname());
        binding.layoutTitle.setPadding(0, ImmersionBar.getStatusBarHeight(mActivity), 0, 0);
        ConfigInfo configInfo = userProvider.getConfigInfo();
        // Each level is null-checked, so missing config just skips the notice text.
        if (configInfo != null && configInfo.api != null && configInfo.api.vip_recharge != null && configInfo.api.vip_recharge.size() > 0) {
            //显示vip充值时候的注意项
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (ConfigInfo.MineInfo info : configInfo.api.vip_recharge) {
                builder.append(info.title);
                if (!TextUtils.isEmpty(info.link)) {
                    // Finds where the title starts by searching the text built so far. With titles
                    // "A" then "B", the text is "AB" and B's link covers positions 1 to 2.
                    int index = builder.toString().indexOf(info.title);
                    builder.setSpan(new LinkSpan(mContext, info, Color.WHITE), index, index + info.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            SpannableStringBuilder builder1 = new SpannableStringBuilder();
            builder1.append("且代表你已成年，若遇到问题，请联系在线客服");
            // The range 17 to 21 covers the last four characters of the 21-character sentence.
            builder1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    CommonUtil.performLink(VipActivity.this,new ConfigInfo.MineInfo("laiyu://to_qiyu"));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#FEECAE"));//设置点击文字的颜色
                }
            },17,21,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        privilegeAdapter = new VipPrivilegeAdapter();
        int space = getResources().getDimensionPixelSize(R.dimen.dp_20);
        binding.recyclerPrivilege.setLayoutManager(new GridLayoutManager(mContext, 3));
        binding.recyclerPrivilege.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Three columns with spacing "space" between them. With space = 40px: column 0
                // gets left 0 and right 20, column 1 gets 20 on each side, column 2 gets left 20
                // and right 0, and every item gets bottom 20.
                int index = parent.getChildAdapterPosition(view);
                int spanCount = 3;
                int col = index % spanCount;
                outRect.left = col == 0 ? 0 : space / 2;
                outRect.right = col == spanCount - 1 ? 0 : space / 2;
                outRect.bottom = space / 2;
            }
        });

        binding.recyclerPrivilege.setAdapter(privilegeAdapter);
        privilegeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping any privilege opens the purchase popup.
                showVipOpenPopup(mActivity);
            }
        });

        // Tied to the activity lifecycle; each event goes to onVipEvent.
        mCompositeDisposable.add(RxEventBus.getDefault().toObservable(CommonEvent.class)
                .compose(this.bindToLifecycle())
                .subscribe(o -> onVipEvent(o)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode. The refresh itself happens later in
        // onRestart.
        if (requestCode == 997) {
            needRefresh = true;
        }
    }

    private void onVipEvent(CommonEvent o) throws Exception {
        // Event 1004 closes the open popup if it is showing, and the pay popup made in initData.
        // 300ms later it calls onResume again to reload the VIP state.
        if (o.type == 1004) {
            if (openPopWindow != null && openPopWindow.isShowing()) {
                openPopWindow.dismiss();
            }
            payPopWindow.dismiss();
            binding.layoutMain.postDelayed(this::onResume, 300);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xf) {
            showVipOpenPopup(mActivity);
        } else if (id == R.id.tv_title_name) {
            ARouterUtils.toVipDressUp(1,false);
        }
    }

    @Override
    public void showDressUpList(List<DressUpBean> list) {

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is cleared so the refresh runs once per 997 result. The 1004 posted here
        // reaches this activity's own subscription, and onVipEvent then refreshes.
        if (needRefresh) {
            needRefresh = false;
            payPopWindow.dismiss();
            RxEventBus.getDefault().post(new CommonEvent(1004));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The VIP flag and expiry text come from userProvider. The config reloads only for VIP
        // users.
        binding.setIsVip(userProvider.getUserInfo().isVip());
        if (userProvider.getUserInfo().isVip()) {
            p.loadVipConfig();
            binding.setExpirationTime(userProvider.getUserInfo().vip_expiration_time_desc);
        }
    }


}
