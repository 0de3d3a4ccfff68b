/*
 * Binds each NoticeBean to one row of the notice list: the avatar is loaded as a circle, the name,
 * content and time are set as text, and the deleted-blog hint's visibility follows is_blog.
 */
package com.mf.trend.adapter;


import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melverix.common.utils.GlideUtils;
import com.mf.trend.R;
import com.mf.trend.mvp.entity.NoticeBean;

import java.util.List;

/**
 * 动态通知列表：头像、昵称、内容、时间；动态被删后内容下方提示。
 */
public class TrendNoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public TrendNoticeAdapter(List<NoticeBean> data) {
        super(R.layout.item_trend_notice, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NoticeBean item) {
        GlideUtils.loadCircleImage(getContext(), holder.getView(R.id.iv_icon), item.icon);
        holder.setText(R.id.tv_notice_name, item.nickname);
        holder.setText(R.id.tv_notice_content, item.content);
        holder.setText(R.id.tv_notice_time, item.created_at);
        // The hint is hidden while is_blog is nonzero; only 0, set once the blog was deleted,
        // shows it.
        holder.setGone(R.id.tv_notice_deleted, item.is_blog != 0);
    }
}
