/*
 * Renders each label group as a name above a flexbox of chips, one inflated per label. A tap flips
 * the label's is_select in the bound data, repaints the chip and calls the listener. The caller
 * therefore reads the choices back from the adapter's data.
 */
package com.mf.mine.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.mf.mine.R;
import com.mf.mine.entity.dto.MineLabelDto;

/**
 * Label groups; each label is a chip that toggles its is_select flag on a tap and reports the
 * change through the SelectChangeListener.
 */
public class MineLabelAdapter extends BaseQuickAdapter<MineLabelDto, BaseViewHolder> {

    public interface SelectChangeListener {
        void onSelectChanged();
    }

    private SelectChangeListener selectChangeListener;

    public MineLabelAdapter() {
        super(R.layout.item_mine_label_group);
    }

    public void setSelectChangeListener(SelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MineLabelDto item) {
        holder.setText(R.id.tv_group_name, item.name == null ? "" : item.name);
        FlexboxLayout flex = holder.getView(R.id.flex_labels);
        // Holders are reused, so chips of the previously bound group are removed before the new
        // ones are added.
        flex.removeAllViews();
        if (item.list == null) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (MineLabelDto.Label label : item.list) {
            TextView chip = (TextView) inflater.inflate(R.layout.item_mine_label, flex, false);
            chip.setText(label.name);
            showState(chip, label);
            chip.setOnClickListener(v -> {
                // Any value other than 1 becomes 1, and 1 becomes 0. The change lives in the data
                // object, so a later rebind shows it.
                label.is_select = label.is_select == 1 ? 0 : 1;
                showState(chip, label);
                // The listener is optional and gets no argument, so it has to inspect the data
                // itself.
                if (selectChangeListener != null) selectChangeListener.onSelectChanged();
            });
            flex.addView(chip);
        }
    }

    private static void showState(TextView chip, MineLabelDto.Label label) {
        chip.setSelected(label.is_select == 1);
        chip.setTextColor(Color.parseColor(label.is_select == 1 ? "#FE1C52" : "#333333"));
    }
}
