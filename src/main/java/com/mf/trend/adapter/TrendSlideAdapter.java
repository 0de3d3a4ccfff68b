/*
 * Adapter for the vertical detail pager, one blog per page. convert tags each page's player
 * container, cover and pause views with its position, fills in the author and text, and wires the
 * clicks. Video and close taps go to the listener, the follow button runs toggleAttention, and the
 * chat button opens the P2P session. Follow state is never changed here; the server's answer is
 * posted as an AttentionEvent. attentionBusy is shared across all pages and allows one follow
 * request at a time, and the host's CompositeDisposable ties those requests to the host's
 * lifetime.
 */
package com.mf.trend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melverix.common.entity.CircleBean;
import com.melverix.common.event.AttentionEvent;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.iservice.AttentionService;
import com.melverix.common.utils.ARouterUtils;
import com.melverix.common.utils.ClickUtil;
import com.melverix.common.utils.GlideUtils;
import com.melverix.common.widget.RCFrameLayout;
import com.mf.trend.R;
import com.netease.nim.uikit.api.NimUIKit;

import bus.RxEventBus;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 动态详情竖向翻页：一页一条动态。The page's container, cover and pause views carry the tags
 * "plc"+pos, "thumb"+pos and "pause"+pos by which TrendPageDetailActivity finds them.
 */
public class TrendSlideAdapter extends BaseQuickAdapter<CircleBean, BaseViewHolder> {
    private final Context context;
    private final CompositeDisposable disposables;
    /** Boys accost (搭讪), girls send a private message (私信); both open the P2P chat. */
    private final boolean isBoy;
    private final OnSlideActionListener listener;
    private boolean attentionBusy;

    public TrendSlideAdapter(Context context, CompositeDisposable disposables, boolean isBoy, OnSlideActionListener listener) {
        super(R.layout.item_trend_slide);
        this.context = context;
        this.disposables = disposables;
        this.isBoy = isBoy;
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CircleBean item) {
        // The position is looked up from the item in the data list; for page 3 the tags become
        // "plc3", "thumb3" and "pause3".
        int pos = getItemPosition(item);
        RCFrameLayout container = holder.getView(R.id.trend_player_container);
        ImageView thumb = holder.getView(R.id.iv_trend_thumb);
        View pause = holder.getView(R.id.iv_trend_pause);
        container.setTag("plc" + pos);
        thumb.setTag("thumb" + pos);
        pause.setTag("pause" + pos);
        // Every bind resets the cover to visible and the pause icon to hidden, since a reused page
        // may still show another page's playback state.
        thumb.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
        // The first media entry serves as both the cover and the video address; a null or empty
        // list gives null for both.
        String media = item.getMedia() == null || item.getMedia().isEmpty() ? null : item.getMedia().get(0);
        GlideUtils.loadImage(context, thumb, media);
        container.setOnClickListener(v -> {
            // Only video blogs react to a tap; the listener gets the first media entry and the
            // container to play in.
            if (listener != null && item.getTypeOfVideo()) listener.onVideoClick(media, container);
        });
        holder.getView(R.id.iv_trend_close).setOnClickListener(v -> {
            if (listener != null) listener.onClose();
        });

        GlideUtils.loadCircleImage(context, holder.getView(R.id.iv_trend_avatar), item.icon);
        holder.setText(R.id.tv_trend_name, item.nickname);
        holder.setText(R.id.tv_trend_content, item.content);
        // is_follow 1 shows 已关注 and any other value shows 关注; the text changes only when the page
        // is bound again.
        holder.setText(R.id.tv_trend_follow, item.is_follow == 1 ? "已关注" : "关注");
        holder.getView(R.id.tv_trend_follow).setOnClickListener(v -> toggleAttention(item));
        holder.setText(R.id.tv_trend_chat, isBoy ? "搭讪" : "私信");
        holder.getView(R.id.tv_trend_chat).setOnClickListener(v -> {
            // The chat opens only when ClickUtil.canOperate allows it, with the author's user id
            // passed as a string.
            if (ClickUtil.canOperate())
                ARouterUtils.toChatP2PActivity(String.valueOf(item.getUser_id()), NimUIKit.getCommonP2PSessionCustomization(), null);
        });
    }

    /**
     * Follows or unfollows the blog's author; the server's answer decides the state, which is
     * posted as AttentionEvent 10030 so every page of that user is updated.
     */
    private void toggleAttention(CircleBean item) {
        // A tap is ignored while any page's request is pending, because the flag is adapter-wide.
        if (!ClickUtil.canOperate() || attentionBusy) return;
        attentionBusy = true;
        ResponseObserver<BaseResponse<Boolean>> observer = new ResponseObserver<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                attentionBusy = false;
                // The flag is cleared before this check so it cannot stay set; once the host has
                // disposed its requests, no event is posted.
                if (disposables.isDisposed()) return;
                // A null answer counts as not followed.
                boolean followed = Boolean.TRUE.equals(response.getData());
                RxEventBus.getDefault().post(new AttentionEvent(10030, item.getUser_id(), followed));
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                attentionBusy = false;
            }
        };
        // Added to the host's container, so disposing the container cancels the request.
        disposables.add(observer);
        // The request goes through the AttentionService that ARouter looks up, and that service
        // reports back to the observer above.
        ARouter.getInstance().navigation(AttentionService.class).attentionUser(item.getUser_id(), observer);
    }

    public interface OnSlideActionListener {
        void onVideoClick(String url, RCFrameLayout container);

        void onClose();
    }
}
