/*
 * Binds each item's cost and integral text, using empty text for null, and picks the action label.
 */
package com.mf.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mf.mine.R;
import com.mf.mine.entity.dto.ShopInfoDto;

/**
 * Items of one income type: what is received (cost), its price in points and the action.
 */
public class IncomeAdapter extends BaseQuickAdapter<ShopInfoDto, BaseViewHolder> {
    /** "coin" items are exchanged, "transfer" items given away, the others paid out. */
    public String incomeType;

    public IncomeAdapter() {
        super(R.layout.item_mine_income);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopInfoDto item) {
        // item.type "coin" wins over incomeType, so a coin item reads 兑换 even under "transfer".
        // Otherwise "transfer" gives 转赠, and any other incomeType, null included, gives 提现.
        String action = TextUtils.equals(item.type, "coin") ? "兑换"
                : TextUtils.equals(incomeType, "transfer") ? "转赠" : "提现";
        holder.setText(R.id.tv_cost, item.cost == null ? "" : item.cost)
                .setText(R.id.tv_integral, item.integral == null ? "" : item.integral)
                .setText(R.id.tv_action, action);
    }
}
