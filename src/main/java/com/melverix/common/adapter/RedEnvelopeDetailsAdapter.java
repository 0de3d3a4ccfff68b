/*
 * Binds each receiver of a red packet into the item layout through BaseQuickAdapter's convert
 * callback. The best-luck mark is chosen by comparing each row's user id with the one given at
 * construction.
 */
package com.melverix.common.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melverix.common.R;
import com.melverix.common.entity.RedOpenDetails;
import com.melverix.common.utils.GlideUtils;

/**
 * Who received a red packet: avatar, name, time and coins; the receiver with the most coins
 * (maxUserId) gets the best-luck mark.
 */
public class RedEnvelopeDetailsAdapter extends BaseQuickAdapter<RedOpenDetails.ReceiveUser, BaseViewHolder> {
    private final Context context;
    private final long maxUserId;

    public RedEnvelopeDetailsAdapter(Context context, long maxUserId) {
        // The layout id passed to super is inflated for every row.
        super(R.layout.item_red_envelope_details);
        this.context = context;
        this.maxUserId = maxUserId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RedOpenDetails.ReceiveUser item) {
        GlideUtils.loadCircleImage(context, holder.getView(R.id.iv_red_user_icon), item.icon);
        holder.setText(R.id.tv_red_user_name, item.nickname)
                .setText(R.id.tv_red_user_time, item.created_at)
                .setText(R.id.tv_red_user_coin, item.get_coin + "金币");
        // A maxUserId of 0 or less hides the mark on every row. Otherwise only the row whose
        // user_id equals maxUserId shows it.
        holder.getView(R.id.tv_red_best_luck).setVisibility(
                maxUserId > 0 && item.user_id == maxUserId ? View.VISIBLE : View.GONE);
    }
}
