/*
 * Shows each privilege's name, using empty text for null, and loads its icon through GlideUtils;
 * the list passed to the constructor becomes the adapter's data.
 */
package com.mf.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melverix.common.utils.GlideUtils;
import com.mf.mine.R;
import com.mf.mine.entity.dto.NoblePrivilegeDto;

import java.util.ArrayList;

/**
 * Noble privileges: icon and name.
 */
public class NoblePrivilegeItemAdapter extends BaseQuickAdapter<NoblePrivilegeDto, BaseViewHolder> {

    public NoblePrivilegeItemAdapter(ArrayList<NoblePrivilegeDto> data) {
        super(R.layout.item_mine_privilege, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoblePrivilegeDto item) {
        holder.setText(R.id.tv_name, item.name == null ? "" : item.name);
        GlideUtils.loadImage(getContext(), holder.getView(R.id.iv_icon), item.icon);
    }
}
