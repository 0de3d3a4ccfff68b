/*
 * Bottom popup listing who opened a red packet. showPacket stores the packet id and fires one
 * openList request. Only the success callback binds the response and shows the popup, so a failed
 * request leaves it hidden. Binding fills the header, toggles the received-coin row on is_receive,
 * and builds a fresh adapter from the list and max_user_id. Requests are held in
 * compositeDisposable until onDestroy disposes them.
 */
package com.melverix.common.widget.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.melverix.common.R;
import com.melverix.common.adapter.RedEnvelopeDetailsAdapter;
import com.melverix.common.entity.RedOpenDetails;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.PublicService;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.iservice.UserProviderService;
import com.melverix.common.utils.ARouterUtils;
import com.melverix.common.utils.GlideUtils;
import com.melverix.common.utils.RxUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 红包领取详情弹窗
 */
public class RedEnvelopeDetailsPopWindow extends BaseBottomPop implements View.OnClickListener {

    // 网络/生命周期相关（运行态）
    public final PublicService publicService;
    public UserProviderService userService;
    public CompositeDisposable compositeDisposable;

    // 入参：红包id
    public int packetId;

    // 上下文
    public Context context;

    // UI
    public TextView myGoldView;//我的金币
    /**
     * View references resolved once in initViews; bindDetails writes into them on every response.
     */
    public ImageView iconView;
    public TextView formNameView;
    public TextView titleView;
    public TextView goldView;
    public TextView goldUnitView;
    public TextView receivedView;
    public RecyclerView recyclerView;

    /**
     * Replaced by a new instance on every bindDetails call, not reused.
     */
    public RedEnvelopeDetailsAdapter adapter;//红包领取记录适配器

    /**
     * Context is kept for Glide, the layout manager and the adapter, all created later in
     * bindDetails.
     */
    public RedEnvelopeDetailsPopWindow(Context activity) {
        super(activity);
        this.context = activity;

        // 运行态对象
        this.publicService = RetrofitManager.getInstance().createExchApi(PublicService.class);
        this.userService = ARouter.getInstance().navigation(UserProviderService.class);
        this.compositeDisposable = new CompositeDisposable();

        // Outside taps may close this popup, unlike the receive popup.
        setOutSideDismiss(true);
        initViews();
    }

    public final void initViews() {
        iconView = findViewById(R.id.icon);
        formNameView = findViewById(R.id.form_name);
        titleView = findViewById(R.id.tv_title);
        goldView = findViewById(R.id.tv_gold);
        goldUnitView = findViewById(R.id.gold_unit);
        myGoldView = findViewById(R.id.my_gold);
        findViewById(R.id.ic_close).setOnClickListener(this);
        // The my-gold label is both stored in myGoldView and wired to onClick, which opens the
        // coin screen.
        findViewById(R.id.my_gold).setOnClickListener(this);
        receivedView = findViewById(R.id.tv_received);
        recyclerView = findViewById(R.id.recycleview);

        // The cast requires the list's parent to be a ConstraintLayout; any other parent type
        // throws ClassCastException here.
        ViewGroup.MarginLayoutParams lp = ((ConstraintLayout.LayoutParams) recyclerView.getLayoutParams());
        // The list height is ScreenUtils.getScreenHeight() divided by 2.3 and truncated, so a value of 2300 gives 1000.
        lp.height = (int) (ScreenUtils.getScreenHeight() / 2.3);
        recyclerView.setLayoutParams(lp);
    }

    /**
     * 对外入口：外部把红包id传进来并拉取详情
     */
    public void showPacket(int packetId) {
        // 已在显示则不重复请求
        if (isShowing()) return;

        // 1) 更新入参
        this.packetId = packetId;

        // 2) 拉取红包领取详情 进来请求一次接口就行了
        requestDetails();
    }


    /**
     * A packetId of 0 counts as unset, so no request is made and nothing is shown.
     */
    public final void requestDetails() {
        if (this.packetId == 0) {
            return;
        }
        // The request runs on the schedulers RxUtil.applySchedulers applies. The returned observer
        // is added to the container so onDestroy can cancel it.
        compositeDisposable.add(publicService.openList(this.packetId)
                .compose(RxUtil.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RedOpenDetails>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // Failure only falls through to the base handler; the popup is never shown
                        // for this packet.
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<RedOpenDetails> response) {
                       // Binding ends in showPopupWindow, so success is the only path that makes
                       // this popup visible.
                       bindDetails(response.getData());
                    }

                }));
    }

    // ======== Click ========

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.my_gold) {
            //跳转到我的金币界面
            ARouterUtils.toIntegralDetailedActivity(1);
        } else if (id == R.id.ic_close) {
            dismiss();
        }
    }

    // ======== Lifecycle ========

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁时释放网络请求
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
    }

    // ======== Binding ========

    public final void bindDetails(RedOpenDetails details) {
        GlideUtils.loadRoundImage(context, iconView, details.icon, 3);  //红包图标
        // With a null nickname, String.format renders the word null before the suffix.
        formNameView.setText(String.format("%s的红包", details.nickname));
        titleView.setText(details.des);
        // Only is_receive equal to 1 shows the coin count, unit and my-gold link; any other value
        // hides all three.
        if (details.is_receive==1) {
            goldView.setText(String.valueOf(details.get_coin));//收到金币数量
            goldView.setVisibility(View.VISIBLE);
            goldUnitView.setVisibility(View.VISIBLE);
            myGoldView.setVisibility(View.VISIBLE);
        } else {
            goldView.setVisibility(View.GONE);
            goldUnitView.setVisibility(View.GONE);
            myGoldView.setVisibility(View.GONE);
        }
        receivedView.setText(details.plan_message);//已领取16/16个
        // A new layout manager and adapter are set on every bind, so a second showPacket rebuilds
        // the list from scratch.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RedEnvelopeDetailsAdapter(context,details.max_user_id);
        recyclerView.setAdapter(adapter);
        adapter.setList(details.list);
        // Shown last, after every view holds the new data.
        showPopupWindow();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_red_envelope_details);
    }

}
