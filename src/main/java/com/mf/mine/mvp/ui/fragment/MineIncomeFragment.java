/*
 * Shows the exchangeable shop items for one income type. The presenter's getShopList feeds
 * showShopList, both on first load and on pull-to-refresh. Tapping an item sends its id and list
 * position to checkExchange, and showExchangeCheck then uses that position to find the item again
 * in the adapter. From there it either opens a confirm popup, starts the pay-edit or transfer
 * screen, or asks for real-name verification. Point balances are read from the hosting
 * MineIncomeActivity, so the fragment only works inside that activity. A successful exchange is
 * broadcast as CommonEvent 1004.
 */
package com.mf.mine.mvp.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mine.view.ShopView;

import presenter.MineIncomePresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.blankj.utilcode.util.SizeUtils;
import com.melverix.common.base.BaseMvpFragment;
import com.melverix.common.entity.RealStatusInfoDto;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.iservice.UserProviderService;
import com.melverix.common.utils.CommonUtil;
import com.melverix.common.widget.pop.CustomPopWindow;
import com.mf.mine.R;
import com.mf.mine.adapter.IncomeAdapter;
import com.mf.mine.entity.dto.CheckExchangeDto;
import com.mf.mine.entity.dto.ShopInfoDto;
import com.mf.mine.mvp.ui.activity.MineIncomeActivity;
import com.mf.mine.mvp.ui.activity.MinePayEditActivity;
import com.mf.mine.mvp.ui.activity.TransferActivity;
import com.mf.mine.widget.pop.RealNamePopWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import bus.RxEventBus;

public class MineIncomeFragment extends BaseMvpFragment<ShopView, MineIncomePresenter> implements ShopView, View.OnClickListener {

    public RecyclerView recyclerView;
    public IncomeAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    /**
     * Read from the "income_type" argument in initData and passed to the adapter and to every
     * getShopList call. The value "transfer" selects the transfer path in showExchangeCheck.
     */
    public String incomeType;
    /**
     * Created on the first coin exchange and then reused. Its texts and listener are set again
     * each time, so nothing from an earlier item carries over.
     */
    public CustomPopWindow popWindow;

    /**
     * Set by the matching inject class. showExchangeCheck dereferences it, so injection must
     * happen before any item is tapped.
     */
    @Autowired
    public UserProviderService userProvider;

    public static MineIncomeFragment newInstance(String incomeType) {
        Bundle args = new Bundle();
        // Stored under the "income_type" key, which initData reads back.
        args.putString("income_type", incomeType);

        MineIncomeFragment fragment = new MineIncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MineIncomePresenter initPresenter() {
        return new MineIncomePresenter();
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) getView(R.id.recycleview);
        refreshLayout = (SmartRefreshLayout) getView(R.id.smartrefreshlayout);
        emptyView = getView(R.id.empty_view);
        // The empty view starts visible and the list hidden. showShopList swaps them once a
        // non-null list arrives.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.base_list;
    }

    @Override
    public void initData() {
        // With no arguments, incomeType stays null. TextUtils.equals(null, "transfer") is false,
        // so the non-transfer branches are taken.
        if (getArguments() != null) {
            incomeType = getArguments().getString("income_type");
        }
        // Only pull-to-refresh is enabled, and each refresh reloads the whole list instead of
        // paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new IncomeAdapter();
        adapter.incomeType = incomeType;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This decoration only calls the default, so items get no extra spacing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        recyclerView.setAdapter(adapter);
        // First load. The results arrive in showShopList.
        p.getShopList(incomeType);
    }

    private void onRefresh(RefreshLayout layout){//用接口回调的方法回调数据
        p.getShopList(incomeType);
    }

    @Override
    public void showShopStatus(RealStatusInfoDto data) {
        CommonUtil.performSelf(data);
    }


    @Override
    public void showShopStatusUpdate(RealStatusInfoDto data) {
        CommonUtil.performReal(data);
    }

    @Override
    public void showShopSaved(Boolean data) {
        if (data) {
            toastTip("兑换成功");
            // Type 1004 tells other RxEventBus subscribers that an exchange succeeded.
            RxEventBus.getDefault().post(new CommonEvent(1004));
        } else {
            toastTip("兑换失败");
        }
    }

    @Override
    public void showShopList(List<ShopInfoDto> shopInfoDtoList) {
        // A null list returns here, so the views keep their current visibility and finishRefresh
        // is not called.
        if (shopInfoDtoList == null){
            return;
        }
        // Any non-null list, even an empty one, hides the empty view.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh(true);
        adapter.setList(shopInfoDtoList);
        // The listener is set again on every load. The lambda's adapter parameter shadows the
        // field, and the position it passes is later used by showExchangeCheck to index
        // adapter.getData().
        adapter.setOnItemClickListener((adapter, view, position) -> {
            p.checkExchange(((ShopInfoDto) adapter.getData().get(position)).id,position);
        });
    }

    @Override
    public void showExchangeCheck(CheckExchangeDto data, int position) {
        if (data == null)
            return;

        // is_lock 0 allows the exchange. Any other value only shows is_lock_msg as a toast.
        if (data.is_lock == 0) {
            ShopInfoDto shopInfoDto = (ShopInfoDto) adapter.getData().get(position);
            if (shopInfoDto == null) {
                return;
            }
            // Users who are not real-name verified get popup variant 1. For verified users, "coin"
            // items go to the points check and confirm popup, and other types also require self
            // status.
            if (userProvider.getUserInfo().isReal()) {
                if (TextUtils.equals("coin", shopInfoDto.type)) {
                    // An empty balance or price counts as 0. The price has its "积分" suffix
                    // removed, so "500积分" becomes 500.0. A non-numeric string makes
                    // Double.parseDouble throw NumberFormatException.
                    double myIntegral = TextUtils.isEmpty(((MineIncomeActivity) getActivity()).getIntegral()) ? 0 : Double.parseDouble(((MineIncomeActivity) getActivity()).getIntegral());
                    double needIntegral = TextUtils.isEmpty(shopInfoDto.integral) ? 0 : Double.parseDouble(shopInfoDto.integral.replace("积分", ""));
                    // The comparison is strict. With 500 points and a price of 500, the user sees
                    // the "not enough" toast.
                    if (myIntegral > needIntegral) {
                        if (popWindow == null) {
                            popWindow = new CustomPopWindow(getActivity());
                        }
                        popWindow.setTitleText("兑换" + shopInfoDto.cost);
                        // The cost text and icon are only applied when the popup exposes a content
                        // TextView.
                        if (popWindow.getContentTextView() != null) {
                            popWindow.getContentTextView().setText("花费" + shopInfoDto.integral);
                            popWindow.getContentTextView().setCompoundDrawablePadding(SizeUtils.dp2px(6.0F));
                            popWindow.getContentTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.mine_ic_mine_recharge, 0, 0, 0);
                        }
                        popWindow.setCancelText("取消");
                        popWindow.setSureText("确定兑换");
                        popWindow.setOnActionListener(new CustomPopWindow.OnActionListener() {
                            @Override
                            public void onSure() {
                                // Confirming exchanges by item id, and the outcome comes back
                                // through showShopSaved.
                                p.exchange(shopInfoDto.id);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        popWindow.showPopupWindow();

                    } else {
                        toastTip("你的积分不够！");
                    }
                } else {
                    // Self-verified users with enough points go straight to a screen that receives
                    // the tapped item. Other users get a verification popup instead.
                    if (userProvider.getUserInfo().isSelf()) {
                        double myIntegral = TextUtils.isEmpty(((MineIncomeActivity) getActivity()).getIntegral()) ? 0 : Double.parseDouble(((MineIncomeActivity) getActivity()).getIntegral());
                        double needIntegral = TextUtils.isEmpty(shopInfoDto.integral) ? 0 : Double.parseDouble(shopInfoDto.integral.replace("积分", ""));
                        if (myIntegral > needIntegral) {
                            // Any incomeType other than "transfer", including null, opens
                            // MinePayEditActivity.
                            if (!TextUtils.equals(incomeType, "transfer")){
                                MinePayEditActivity.start(getActivity(), (ShopInfoDto) adapter.getData().get(position));
                            }else {
                                TransferActivity.start(getActivity(), (ShopInfoDto) adapter.getData().get(position));
                            }
                        } else {
                            toastTip("你的积分不够！");
                        }
                    } else {
                        if (!TextUtils.equals(incomeType, "transfer")){
                            // Variant 2 is shown for non-transfer types and variant 3 for
                            // transfer. Confirming either one ends in checkSelfStatus.
                            RealNamePopWindow realNamePopWindow = new RealNamePopWindow(getActivity(), 2);
                            realNamePopWindow.setOnSureListener(() -> {
                                requestRealNameForGift();
                            });
                            realNamePopWindow.showPopupWindow();
                        }else {
                            RealNamePopWindow realNamePopWindow = new RealNamePopWindow(getActivity(), 3);
                            realNamePopWindow.setOnSureListener(() -> {
                                requestRealNameForTransfer();
                            });
                            realNamePopWindow.showPopupWindow();
                        }
                    }
                }
            } else {
                // Variant 1 is shown for users who are not real-name verified, and confirming it
                // calls checkRealStatus.
                RealNamePopWindow realNamePopWindow = new RealNamePopWindow(getActivity(), 1);
                realNamePopWindow.setOnSureListener(() -> {
                    requestRealNameAuth();
                });
                realNamePopWindow.showPopupWindow();
            }
        } else {
            toastTip(data.is_lock_msg);
        }
    }

    /**
     * The gift and transfer requests make the same presenter call. They differ only in which popup
     * variant triggers them.
     */
    private void requestRealNameForGift() {
        p.checkSelfStatus();
    }

    private void requestRealNameForTransfer() {
        p.checkSelfStatus();
    }

    private void requestRealNameAuth() {
        p.checkRealStatus();
    }

    @Override
    public void onClick(View v) {

    }
}
