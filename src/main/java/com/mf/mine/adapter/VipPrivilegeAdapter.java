/*
 * Binds each privilege's name, using empty text for null, and loads its icon with GlideUtils; the
 * constructor passes no list, so data is set on the adapter later.
 */
package com.mf.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melverix.common.utils.GlideUtils;
import com.mf.mine.R;
import com.mf.mine.entity.VipPrivilegeBean;

/**
 * VIP privileges grid: icon and name.
 */
public class VipPrivilegeAdapter extends BaseQuickAdapter<VipPrivilegeBean, BaseViewHolder> {

    public VipPrivilegeAdapter() {
        super(R.layout.item_mine_privilege);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipPrivilegeBean item) {
        holder.setText(R.id.tv_name, item.name == null ? "" : item.name);
        GlideUtils.loadImage(getContext(), holder.getView(R.id.iv_icon), item.icon);
    }
}
