/*
 * Binds user rows for the home recommend tabs and the search result: avatar, name, description and
 * online badge. The click listener set in the constructor opens the tapped user's page by id.
 */
package com.mf.home.adapter;


import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melverix.common.utils.ARouterUtils;
import com.melverix.common.utils.GlideUtils;
import com.mf.home.R;
import com.mf.home.entity.HomeUserBean;

/**
 * User rows of the home recommend tabs and of the search result; a tap opens the user's page.
 */
public class HomeUserAdapter extends BaseQuickAdapter<HomeUserBean, BaseViewHolder> {

    public HomeUserAdapter() {
        super(R.layout.item_home_user);
        // Reads the item at the tapped position and turns its long id into the string the route
        // takes.
        setOnItemClickListener((adapter, view, position) ->
                ARouterUtils.toMineDetailActivity(String.valueOf(getItem(position).user_id)));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeUserBean item) {
        // The avatar is loaded cropped to a circle.
        GlideUtils.loadCircleImage(getContext(), holder.getView(R.id.iv_home_user_icon), item.icon);
        holder.setText(R.id.tv_home_user_name, item.nickname);
        holder.setText(R.id.tv_home_user_desc, item.desc);
        // The badge shows only when is_online is exactly 1; 0 or any other value hides it.
        holder.setGone(R.id.tv_home_user_online, item.is_online != 1);
    }
}
