/*
 * Centered popup for opening a red packet. showPacket stores the id and RedDetailInfo, binds the
 * header and shows the popup. Tapping open starts a frame animation on the button and sends
 * openRedPacket. On success it waits 100 ms, dismisses, reports 1 to the listener and shows a
 * RedEnvelopeDetailsPopWindow for the same id. Server failures report 2 or 3 for two codes and
 * swap the open button for the detail entry, while transport errors only restore the button. The
 * detail button and a successful open each use their own lazily created details popup.
 */
package com.melverix.common.widget.pop;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverix.common.R;
import com.melverix.common.entity.RedDetailInfo;
import com.melverix.common.entity.RedPacketDto;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.PublicService;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.iservice.UserProviderService;
import com.melverix.common.utils.GlideUtils;
import com.melverix.common.utils.RxUtil;
import com.melverix.common.utils.Utils;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.disposables.CompositeDisposable;

public class RedEnvelopeReceivePopWindow extends BaseCenterPop implements View.OnClickListener {


    // 网络/生命周期相关（运行态）
    public final PublicService publicService;
    public UserProviderService userService;
    public CompositeDisposable compositeDisposable;

    // 入参：红包id + 详情
    public int packetId;
    /**
     * Must be set before bindDetail runs, since binding dereferences it without a null check.
     */
    public RedDetailInfo detailInfo;

    // 上下文
    public Context context;

    // UI
    public ImageView iconView;
    public TextView formNameView;
    public TextView titleView;
    public ImageView openButton;
    public TextView detailButton;
    /**
     * Taken from the open button's background on tap; requestOpenPacket's callbacks stop it, so it
     * must be set before a request is sent.
     */
    public AnimationDrawable animation;
    //弹窗事件监听
    public OpenResultListener listener;
    // 点击“领取详情”时复用的详情弹窗
    public RedEnvelopeDetailsPopWindow cachedDetailsPopup;
    // 领取成功后展示的详情弹窗
    public RedEnvelopeDetailsPopWindow detailsPopup;

    /**
     * The listener is called directly from the request callbacks with no null check, so it must be
     * non-null before a packet is opened.
     */
    public RedEnvelopeReceivePopWindow(Context activity, OpenResultListener listener) {
        super(activity);
        this.context = activity;

        // 运行态对象
        this.publicService = RetrofitManager.getInstance().createExchApi(PublicService.class);
        this.userService = ARouter.getInstance().navigation(UserProviderService.class);
        this.compositeDisposable = new CompositeDisposable();

        setListener(listener);
        // Only the close icon, the detail button or a finished open dismiss this popup.
        setOutSideDismiss(false);
        initViews();
    }

    public final void initViews() {
        iconView = findViewById(R.id.icon);
        formNameView = findViewById(R.id.form_name);
        titleView = findViewById(R.id.tv_title);
        openButton = findViewById(R.id.iv_open);
        detailButton = findViewById(R.id.receive_detail);
        openButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        // Every dismissal puts back the static image and stops the animation, so the next
        // showPacket starts from a still button.
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭时还原按钮背景并停止动画
                openButton.setBackgroundResource(R.mipmap.ic_open_red_package);
                if (animation != null) {
                    animation.stop();
                }
            }
        });
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * 对外入口：外部把红包id和数据传进来
     */
    public void showPacket(int packetId, RedDetailInfo detailInfo) {
        // 已在显示则不重复展示
        if (isShowing()) return;

        // 1) 更新入参
        this.packetId = packetId;
        // Stored together so the detail button and requestOpenPacket use the id of the packet
        // currently bound.
        this.detailInfo = detailInfo;

        // 2) 手动刷新首屏 UI
        bindDetail();

        // 3) 显示弹窗
        showPopupWindow();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_open) {
            openButton.setBackgroundResource(R.drawable.anim_red_package);
            // If the background is not an AnimationDrawable, the tap does nothing and no request
            // is sent.
            if (openButton.getBackground() instanceof AnimationDrawable) {
                animation = (AnimationDrawable) openButton.getBackground();
                // A tap while the animation runs is ignored, which keeps a second open request
                // from going out during the first.
                if (animation.isRunning()) {
                    return;
                }
                animation.start();
                requestOpenPacket();
            }
        } else if (id == R.id.receive_detail) {
            // Dismisses before opening the details popup; that popup then fetches its own data and
            // appears only if the request succeeds.
            dismiss();
            // 复用同一个详情弹窗对象
            if (cachedDetailsPopup == null) {
                cachedDetailsPopup = new RedEnvelopeDetailsPopWindow(context);
            }
            cachedDetailsPopup.showPacket(packetId);
        }
    }

    @Override
    public void onDestroy() {
        // Disposes without an isDisposed check; callbacks still pending at that point never run.
        super.onDestroy();
        // 销毁时释放网络请求
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
    }

    // ======== Binding ========

    public final void bindDetail() {
        GlideUtils.loadRoundImage(context, iconView, detailInfo.icon, 3);
        formNameView.setText(detailInfo.title);
        titleView.setText(detailInfo.des);
        // 红包创建人看到详情入口
        if (userService.getUserId() == detailInfo.create_red_packet_user_id) {
            detailButton.setVisibility(View.VISIBLE);
        } else {
            detailButton.setVisibility(View.INVISIBLE);
        }
        // Completion is tested first, so a packet both complete and expired shows the all-claimed
        // message.
        if (detailInfo.is_complete == 1) {
            //该红包已领完
            titleView.setText("手慢了，红包已领完");
            openButton.setVisibility(View.INVISIBLE);
            detailButton.setVisibility(View.VISIBLE);
        } else if (detailInfo.is_expire == 1) {
            //该红包已失效
            titleView.setText("红包超过领取有效期");
            openButton.setVisibility(View.INVISIBLE);
            detailButton.setVisibility(View.VISIBLE);
        } else {
            // Here the detail button keeps whatever visibility the creator check gave it.
            openButton.setVisibility(View.VISIBLE);
        }
    }

    public void requestOpenPacket() {
        compositeDisposable.add(publicService.openRedPacket(packetId)
                .compose(RxUtil.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RedPacketDto>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Transport errors leave the open button visible, so the user can tap
                        // again.
                        super.onError(e);
                        //领取失败 切换回领取按钮的背景
                        openButton.setBackgroundResource(R.mipmap.ic_open_red_package);
                        animation.stop();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Code 1002 reports 2 and code 1003 reports 3 to the listener; any other
                        // code goes to the base onFail and no result is reported.
                        if (code == 1002) {
                            //该红包已领完
                            listener.onResult(2);//回调红包已领完
                            titleView.setText("手慢了，红包已领完");
                        } else if (code == 1003) {
                            //该红包已失效
                            listener.onResult(3);//回调红包已失效
                            titleView.setText("红包超过领取有效期");
                        } else {
                            super.onFail(code, msg);
                        }
                        // This runs for every code, so the title ends up showing the server's msg
                        // after the preset text.
                        titleView.setText(msg);
                        // After any server failure the open button hides and the detail entry
                        // shows, whether or not the user created the packet.
                        openButton.setVisibility(View.INVISIBLE);
                        detailButton.setVisibility(View.VISIBLE);
                        //领取失败 切换回领取按钮的背景
                        openButton.setBackgroundResource(R.mipmap.ic_open_red_package);
                        animation.stop();
                    }

                    @Override
                    public void onSuccess(BaseResponse<RedPacketDto> response) {
                        // 延迟 100ms 后关闭并展示领取详情
                        Utils.runOnUiThreadDelayed(() -> onOpenSuccess(), 100L);
                    }

                    private void onOpenSuccess() {
                        // Dismissing here also fires the dismiss listener, which restores the
                        // button and stops the animation before the listener gets 1.
                        dismiss();
                        listener.onResult(1);//回调红包领取成功
                        // Kept apart from cachedDetailsPopup, so the success path and the detail
                        // button each reuse their own instance.
                        if (detailsPopup == null) {
                            detailsPopup = new RedEnvelopeDetailsPopWindow(context);
                        }
                        detailsPopup.showPacket(packetId);
                    }
                }));
    }

    /**
     * 设置回调
     */
    public final void setListener(OpenResultListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_red_envelope_receive);
    }

    public interface OpenResultListener {
        /**
         * result 1: opened
         * result 2: all claimed
         * result 3: expired
         */
        void onResult(int result);
    }

}
