/*
 * Shows a centered card that recommends a video call with another user, filled from an
 * RCVideoBean's nickname, description, avatar and is_free flag. Both call buttons pass the same
 * click throttle and the hasPerformAccost check, then hand the target user id to
 * CallHelper.callVideo; they differ only in the boolean argument. A 60-second CountDownTimer,
 * started in the constructor, writes the remaining seconds into the answer button and closes the
 * popup if it runs out while state is still 1. Any dismissal runs releaseResources, which disposes
 * pending Rx work and cancels the timer.
 */
package com.melverix.common.widget.pop;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverix.common.R;
import com.melverix.common.base.BaseApplication;
import com.melverix.common.entity.RCVideoBean;
import com.melverix.common.iservice.UserProviderService;
import com.melverix.common.utils.CallHelper;
import com.melverix.common.utils.ClickUtil;
import com.melverix.common.utils.CommonUtil;
import com.melverix.common.utils.GlideUtils;
import com.melverix.common.utils.StringUtils;

import razerdp.basepopup.BasePopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.CompositeDisposable;

public class RecommendVideoPop extends BaseCenterPop {

    public UserProviderService userService;
    public CompositeDisposable compositeDisposable;
    /**
     * Null whenever no countdown is live: startCountdown, releaseResources and onFinish each reset
     * it.
     */
    public CountDownTimer timer;
    // 0 停止；1 跑；2 停止
    public int state = 0;

    public RecommendVideoPop(Activity activity, RCVideoBean rcVideoBean) {

        // The popup is built on the application instance, not the passed Activity; the Activity is
        // only captured by the click lambdas for starting the call.
        super(BaseApplication.getInstance());

        // Outside taps are ignored, so the del button or timer expiry close the card.
        setOutSideDismiss(false);

        userService = ARouter.getInstance().navigation(UserProviderService.class);

        compositeDisposable = new CompositeDisposable();

        String to_user_id = rcVideoBean.to_user_id;

        ImageView del = findViewById(R.id.del);
        ImageView icon = findViewById(R.id.icon);
        TextView tvName = findViewById(R.id.tvName);
        TextView tvContent = findViewById(R.id.tvContent);
        TextView tvMask = findViewById(R.id.tvMask);
        TextView tvAnswer = findViewById(R.id.tvAnswer);
        View freeMask = findViewById(R.id.freeMask);
        View freeAnswer = findViewById(R.id.freeAnswer);

        // An empty nickname, description or icon leaves that view at its layout default.
        if (!StringUtils.isEmpty(rcVideoBean.nickname)){
            tvName.setText(rcVideoBean.nickname);
        }

        if (!StringUtils.isEmpty(rcVideoBean.desc)){
            tvContent.setText(rcVideoBean.desc);
        }

        if (!StringUtils.isEmpty(rcVideoBean.icon)){
            GlideUtils.loadCircleImage(getContext(), icon, rcVideoBean.icon);
        }

        tvMask.setOnClickListener(view -> startVideoByMask(activity, to_user_id, view));
        tvAnswer.setOnClickListener(view -> startVideoByAnswer(activity, to_user_id, view));

        // Both free badges follow the one is_free flag.
        freeMask.setVisibility(rcVideoBean.is_free ? View.VISIBLE : View.GONE);
        freeAnswer.setVisibility(rcVideoBean.is_free ? View.VISIBLE : View.GONE);

        del.setOnClickListener(view -> onDeleteClick(view));

        // 启动倒计时
        startCountdown(tvAnswer);

        // 关闭时统一释放
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                releaseResources();
            }
        });

    }
    /**
     * A throttled tap or a true hasPerformAccost result returns without any feedback.
     */
    private void startVideoByAnswer(Activity activity, String to_user_id, View view) {
        if (!ClickUtil.canOperate())
            return;

        if(CommonUtil.hasPerformAccost(userService.getUserInfo())){
            return;
        }

        // Passes false here where the mask path passes true; the shared disposable container lets
        // releaseResources cancel work started by the call.
        CallHelper.callVideo(activity,compositeDisposable,2,to_user_id,false,this);
    }

    private void onDeleteClick(View view) {
        if (!ClickUtil.canOperate())
            return;
        dismiss();
    }

    private void startVideoByMask(Activity activity, String to_user_id, View view) {
        if (!ClickUtil.canOperate())
            return;

        if(CommonUtil.hasPerformAccost(userService.getUserInfo())){
            return;
        }

        CallHelper.callVideo(activity,compositeDisposable,2,to_user_id,true,this);

    }

    /**
     * Disposing, not just clearing, means any later add to the container is disposed at once.
     * After the first run, timer is null, so the cancel block is skipped.
     */
    public final void releaseResources() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }

        if (timer != null) {
            // State drops to 0 before cancelling, so a tick that still arrives skips the text
            // update.
            state = 0;
            try {
                timer.cancel();
            } catch (Exception ignored) {}
            timer = null;
        }
    }

    /**
     * Cancels any previous timer first, so only one countdown ever writes into tvAnswer.
     */
    public final void startCountdown(TextView tvAnswer) {

        // 如果之前在运行，先停掉
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        state = 1;

        // 60000 ms total with a 1000 ms interval; the label shows whole seconds truncated, so
        // 42500 ms left shows 42.
        timer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (state == 2) {
                    if (timer != null) timer.cancel();
                }
                if (state == 1) {
                    tvAnswer.setText(getContext().getString(
                            R.string.str_format_answer_count,
                            (int) (millisUntilFinished / 1000L)
                    ));
                }
            }

            @Override
            public void onFinish() {
                // 倒计时结束仍在运行则关闭弹窗
                if (state == 1) {
                    dismiss();
                }
                // Clearing the timer here makes the releaseResources call that dismiss triggers
                // skip the cancel.
                state = 0;
                timer = null;
            }
        }.start();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_recommand_video);
    }

}
