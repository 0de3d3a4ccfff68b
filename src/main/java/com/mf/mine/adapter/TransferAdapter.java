/*
 * Shows either the add row or a contact row for each item; for contacts, the mode decides which
 * controls are visible.
 */
package com.mf.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mf.mine.R;
import com.mf.mine.entity.dto.TransferDto;

/**
 * Transfer contacts plus the trailing add row (layoutAdd). Mode 0 picks a contact (select
 * marker), mode 1 edits them (tv_edit, tv_delete). Clicks are handled by the screens.
 */
public class TransferAdapter extends BaseQuickAdapter<TransferDto, BaseViewHolder> {
    public final int mode;

    public TransferAdapter(int mode) {
        super(R.layout.item_mine_transfer);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder holder, TransferDto item) {
        holder.setGone(R.id.layoutAdd, !item.add)
                .setGone(R.id.layout_item, item.add);
        if (item.add) {
            holder.setText(R.id.tv_add, "添加转赠人");
            return;
        }
        holder.setText(R.id.tv_name, item.nickname == null ? "" : item.nickname)
                .setText(R.id.tv_code, "用户号：" + (item.user_code == null ? "" : item.user_code))
                .setGone(R.id.iv_select, mode != 0 || item.select != 1)
                .setGone(R.id.tv_edit, mode != 1)
                .setGone(R.id.tv_delete, mode != 1);
    }
}
