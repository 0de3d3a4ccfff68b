/*
 * Binds each string as a chip's text and colors it by the style fixed at construction: style 1
 * uses the first color, any other value the second.
 */
package com.mf.mine.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mf.mine.R;

/**
 * Plain label chips. Style 1 shows another user's labels, any other value the user's own.
 */
public class LabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final int style;

    public LabelAdapter(int style) {
        super(R.layout.item_mine_label);
        this.style = style;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_label, item)
                .setTextColor(R.id.tv_label, Color.parseColor(style == 1 ? "#FE1C52" : "#333333"));
    }
}
