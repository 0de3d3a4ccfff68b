/*
 * Binds each VideoBean.Dto to a full-screen slide row that shows the cover, avatar, nickname,
 * per-minute coin price, follow and praise buttons, and chat and call entries. Follow and praise
 * taps go through LikeButton listeners into toggleAttention and praiseVideo. Those methods call
 * the server and write the result back into the same Dto, so a later rebind shows it. Two
 * adapter-wide busy flags allow only one follow request and one praise request at a time across
 * all rows. Player setup is left to the OnItemEventListener, which hears each bind and each tap on
 * the player container.
 */
package com.mf.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hauyu.video.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.like.LikeButton;
import com.melverix.common.event.AttentionEvent;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.iservice.AttentionService;
import com.melverix.common.utils.ARouterUtils;
import com.melverix.common.utils.CallHelper;
import com.melverix.common.utils.ClickUtil;
import com.melverix.common.utils.GlideUtils;
import com.melverix.common.utils.ToastUtil;
import com.melverix.common.widget.RCFrameLayout;
import com.mf.video.entity.VideoBean;
import com.netease.nim.uikit.api.NimUIKit;

import api.UserApi;
import com.like.OnLikeListener;
import bus.RxEventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频列表
 */
public class VideoSlideAdapter extends BaseQuickAdapter<VideoBean.Dto, BaseViewHolder> {
    /**
     * Decides which call-type argument onCallClick passes to CallHelper.
     */
    private boolean isVideoCall;
    private Context context;
    private OnItemEventListener itemListener;
    /**
     * Owned by the caller. Praise requests and calls are added to it, and once it is disposed,
     * toggleAttention's success path stops touching the views.
     */
    private CompositeDisposable disposables;

    /**
     * When false the row becomes view-only: the call entry is gone, follow, praise, chat and
     * avatar are disabled, and the like and chat blocks are hidden.
     */
    private boolean showCallButton;
    /**
     * Shared by every row, so while one follow request is pending, follow taps on any row are
     * refused with a toast. It is cleared in both onSuccess and onFail.
     */
    private boolean attentionBusy;
    /**
     * Same rule as attentionBusy, but for praise requests. It is cleared on success and on
     * failure.
     */
    private boolean praiseBusy;

    private AttentionService attentionService;
    private UserApi userApi;

    public VideoSlideAdapter(Context context, CompositeDisposable disposables, boolean showCallButton,boolean isVideoCall, OnItemEventListener listener) {
        super(R.layout.layout_video_slide_item);
        this.context = context;
        this.isVideoCall = isVideoCall;
        this.itemListener = listener;
        this.disposables = disposables;
        this.showCallButton = showCallButton;

        // Resolved once here, so every row shares one attention service and one API instance.
        attentionService = ARouter.getInstance().navigation(AttentionService.class);
        userApi = RetrofitManager.getInstance().createUserApi(UserApi.class);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoBean.Dto item) {
        // Position of this Dto in the adapter's data, used for the view tags and passed to
        // onItemBound.
        final int index = getItemPosition(item);
        final RCFrameLayout playerLayout = helper.getView(R.id.player_container);
        final View pauseView = helper.getView(R.id.imgPause);
        //背景图
        GlideUtils.loadImage(context, helper.getView(R.id.imgBack), item.video_cover);
        //头像
        GlideUtils.loadCircleImage(context, helper.getView(R.id.iv_head), item.icon);
        //昵称
        helper.setText(R.id.tv_name, item.nickname);

        // Price label; for example, video_coin 30 gives （30金币/分钟）.
        helper.setText(R.id.tvPrice, "（" + item.video_coin + "金币/分钟）");

        //通话按钮是否显示
        helper.setGone(R.id.layoutCall, !showCallButton);

        // The state is set from the Dto on every bind because row views are recycled; otherwise
        // the previous item's liked state would remain.
        LikeButton likeButton = helper.getView(R.id.btn_like);
        if (item.is_follow) {
            likeButton.setLiked(true);
            helper.setText(R.id.tv_like, "已关注");
        } else {
            likeButton.setLiked(false);
            helper.setText(R.id.tv_like, "关注");
        }
        // Replaces LikeButton's own click handling so taps can be throttled and blocked while a
        // follow request is pending. Only then is LikeButton.onClick called, which toggles the
        // heart and fires the OnLikeListener below.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.canOperate()) {
                    return;
                }

                if(attentionBusy){
                    ToastUtil.showToast("慢点，正在请求关注啦~");
                    return;
                }

                likeButton.onClick(likeButton);
            }
        });
        // Both directions call toggleAttention, because the server reply, not the animated state,
        // decides whether the user is now followed. Rows with user_id 0 or below send nothing.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (item.user_id > 0) {
                    toggleAttention(item, helper.getView(R.id.tv_like), likeButton, item.user_id);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (item.user_id > 0) {
                    toggleAttention(item, helper.getView(R.id.tv_like), likeButton, item.user_id);
                }
            }
        });

        LikeButton praiseButton = helper.getView(R.id.btn_praise);
        // A count of 0 shows the word 赞 instead of the number; for example, praises 0 gives 赞 and
        // 5 gives 5.
        helper.setText(R.id.tv_praise, "" + item.praises);
        if (item.praises == 0) {
            helper.setText(R.id.tv_praise, "赞");
        }
        if (item.is_praise) {
            praiseButton.setLiked(true);
        } else {
            praiseButton.setLiked(false);
        }
        // A video can be praised only once. An already praised item gets a toast and the button
        // never toggles back, so a tap never reaches unLiked below.
        praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.canOperate()) {
                    return;
                }

                if (item.is_praise) {
                    ToastUtil.showToast("已点赞");
                } else if (praiseBusy) {
                    ToastUtil.showToast("慢点，正在请求点赞啦~");
                } else {
                    praiseButton.onClick(praiseButton);
                }
            }
        });
        praiseButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The count is raised before the request is sent, so 5 shows 6 at once. is_praise
                // is set only when praiseVideo succeeds.
                item.praises = item.praises + 1;
                helper.setText(R.id.tv_praise, "" + item.praises);

                //点赞
                praiseVideo(item,helper.getView(R.id.tv_praise),item.video_id);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
            }
        });
        helper.getView(R.id.iv_head).setOnClickListener(v -> onAvatarClick(item, v));
        helper.getView(R.id.btn_chat).setOnClickListener(v -> onChatClick(item, v));
        if (showCallButton) {
            helper.getView(R.id.layoutCall).setOnClickListener(v -> onCallClick(item, v));

            //是否在线
            helper.setVisible(R.id.ivOnline, item.is_online == 1);
        } else {
            // View-only mode: besides hiding the blocks, the controls are disabled so the
            // listeners set above cannot fire.
            likeButton.setEnabled(false);
            praiseButton.setEnabled(false);
            helper.getView(R.id.btn_chat).setEnabled(false);
            helper.getView(R.id.iv_head).setEnabled(false);

            helper.setVisible(R.id.ll_like, false);
            helper.setVisible(R.id.ll_chat, false);
        }
        // The tags carry the position; for example, index 3 gives pause3 and plc3.
        pauseView.setTag("pause" + index);
        playerLayout.setTag("plc" + index);
        playerLayout.setOnClickListener(v -> onPlayerClick(item, playerLayout, v));
        // Called after all other binding for the row is done, with its player container.
        if (itemListener != null) {
            itemListener.onItemBound(playerLayout, index);
        }
    }

    //取消关注/关注
    public void toggleAttention(VideoBean.Dto item, View followView, LikeButton likeButton, long userId) {
        // The busy check is repeated because this public method is reached from the LikeButton
        // listener, not only from the guarded click.
        if(attentionBusy){
            ToastUtil.showToast("慢点，正在请求关注啦~");
            return;
        }
        attentionBusy = true;

        // The service toggles follow. A true data value means the user is now followed; false or
        // null means unfollowed.
        attentionService.attentionUser(userId, new ResponseObserver<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                // Cleared before the disposed check, so a later request is not blocked even after
                // the shared disposables are gone.
                attentionBusy = false;

                if (disposables.isDisposed()) {
                    return;
                }

                if (followView != null) {
                    followView.setVisibility(View.VISIBLE);
                }

                if (response.getData() != null && response.getData()) {
                    item.is_follow = true;
                    ToastUtil.showToast("已关注成功");
                } else {
                    item.is_follow = false;
                    ToastUtil.showToast("已取消关注");
                }

                // Broadcasts the new follow state for this userId on the shared event bus.
                RxEventBus.getDefault().post(new AttentionEvent(10030, userId, item.is_follow));

                if (item.is_follow) {
                    likeButton.setLiked(true);
                    ((TextView)followView).setText("已关注");
                } else {
                    likeButton.setLiked(false);
                    ((TextView)followView).setText("关注");
                }
            }

            @Override
            public void onFail(int status, String msg) {
                super.onFail(status, msg);

                attentionBusy = false;

                // On failure the Dto is unchanged, so the button and label are reset to the stored
                // state, undoing the toggle that LikeButton already animated.
                if (item.is_follow) {
                    likeButton.setLiked(true);
                    ((TextView)followView).setText("已关注");
                } else {
                    likeButton.setLiked(false);
                    ((TextView)followView).setText("关注");
                }
            }
        });
    }

    /**
     * Opens the profile of the video's owner. Ids of 0 or below are ignored, as in onChatClick.
     */
    private static void onAvatarClick(VideoBean.Dto item, View v) {
        if (!ClickUtil.canOperate()) {
            return;
        }
        if (item.user_id > 0) {
            ARouterUtils.toMineDetailActivity(String.valueOf(item.user_id));
        }
    }

    private static void onChatClick(VideoBean.Dto item, View v) {
        if (!ClickUtil.canOperate()) {
            return;
        }
        if (item.user_id > 0) {
            // Opens a one-to-one NIM chat with the owner, using the common P2P session
            // customization.
            ARouterUtils.toChatP2PActivity(item.user_id + "", NimUIKit.getCommonP2PSessionCustomization(), null);
        }
    }

    private void onCallClick(VideoBean.Dto item, View v) {
        if (!ClickUtil.canOperate()) {
            return;
        }
        // Only the call-type argument differs between the two branches; the user id is passed as a
        // string.
        if (isVideoCall) {
            CallHelper.callVideo(context, disposables, 5, item.user_id + "", false);
        } else {
            CallHelper.callVideo(context, disposables, 2, item.user_id + "", false);
        }
    }

    private void onPlayerClick(VideoBean.Dto item, RCFrameLayout playerLayout, View v) {
        if (!ClickUtil.canOperate()) {
            return;
        }
        if (itemListener != null) {
            itemListener.onItemClick(item, playerLayout);
        }
    }

    /**
     * The request is added to the shared disposables so it is cancelled with them, and its result
     * is delivered on the main thread.
     */
    public void praiseVideo(VideoBean.Dto item, View praiseView, long videoId) {
        if (praiseBusy) {
            ToastUtil.showToast("慢点，正在请求点赞啦~");
            return;
        }
        praiseBusy = true;
        disposables.add(userApi.praiseVideo(videoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<BaseResponse<Object>>() {
                    @Override
                    public void onFail(int status, String msg) {
                        super.onFail(status, msg);
                        praiseBusy = false;
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        // Marks the item so further taps on the praise button only show the
                        // already-praised toast.
                        item.is_praise = true;
                        praiseBusy = false;
                    }
                }));
    }


    /**
     * Host callbacks: onItemBound runs after each row bind with the player container and its
     * position, and onItemClick runs when that container is tapped.
     */
    public interface OnItemEventListener {
        void onItemBound(RCFrameLayout layout, int index);

        void onItemClick(VideoBean.Dto vod, RCFrameLayout playerContainer);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
}
