/*
 * Binds payout accounts of the pay type fixed at construction, "bank" or otherwise Alipay, with
 * the add row last. Selection is kept in selectedPayDto and selectedPosition and compared by id.
 * Edit mode, switched by setEditMode, hides the selection mark and shows delete buttons. Selecting
 * an account, and deleting the selected one, post the same bus event, so listeners read the
 * current choice from the adapter.
 */
package com.mf.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melverix.common.entity.PayEditDto;
import com.melverix.common.event.CommonEvent;
import com.mf.mine.R;
import com.mf.mine.mvp.ui.activity.MinePayBindActivity;

import bus.RxEventBus;
import presenter.PayEditPresenter;

/**
 * Saved payout accounts of one pay type plus the trailing add row. A tap selects an account and
 * posts event 1094 "payDto"; in edit mode a tap opens the account for editing and the delete
 * button removes it; the add row opens the bind screen for the pay type.
 */
public class PayListAdapter extends BaseQuickAdapter<PayEditDto.PayDto, BaseViewHolder> {
    public PayEditDto.PayDto selectedPayDto;
    /**
     * -1 when nothing is selected; it is set from the data's indexOf, which also yields -1 if the
     * item is not in the list.
     */
    public int selectedPosition = -1;
    private final Context context;
    private final String payType;
    private final PayEditPresenter presenter;
    private boolean editMode;

    public PayListAdapter(Context context, String payType, PayEditPresenter presenter) {
        super(R.layout.item_mine_pay);
        this.context = context;
        this.payType = payType;
        this.presenter = presenter;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full rebind is needed because every row shows or hides its delete button and select
        // mark by the mode.
        notifyDataSetChanged();
    }

    private boolean isBank() {
        return TextUtils.equals(payType, "bank");
    }

    @Override
    protected void convert(BaseViewHolder holder, PayEditDto.PayDto item) {
        holder.setGone(R.id.layoutAdd, !item.isAdd)
                .setGone(R.id.layout_item, item.isAdd);
        if (item.isAdd) {
            holder.setText(R.id.tv_add, isBank() ? "添加银行卡" : "添加支付宝账号");
            // Passing a null account opens the bind screen to add a new account rather than edit
            // one.
            holder.getView(R.id.layoutAdd).setOnClickListener(v -> openBind(null));
            return;
        }
        // Matched by id, so the selection survives a reload of the list.
        boolean selected = selectedPayDto != null && selectedPayDto.id == item.id;
        holder.setText(R.id.tv_name, (isBank() ? "银行卡 " : "支付宝 ") + (item.name == null ? "" : item.name))
                .setText(R.id.tv_code, item.account == null ? "" : item.account)
                .setGone(R.id.tv_delete, !editMode)
                .setGone(R.id.iv_select, editMode || !selected);
        // Click listeners are set on every bind because holders are reused for other items.
        holder.getView(R.id.tv_delete).setOnClickListener(v -> delete(item));
        holder.itemView.setOnClickListener(v -> {
            if (editMode) {
                openBind(item);
            } else {
                select(item);
            }
        });
    }

    private void select(PayEditDto.PayDto item) {
        selectedPayDto = item;
        selectedPosition = getData().indexOf(item);
        notifyDataSetChanged();
        RxEventBus.getDefault().post(new CommonEvent(1094, "payDto"));
    }

    /** Deletes through the presenter, whose success reloads the list. */
    private void delete(PayEditDto.PayDto item) {
        // The selection is cleared and announced before the server call, so listeners never keep a
        // deleted account as the chosen one.
        if (selectedPayDto != null && selectedPayDto.id == item.id) {
            selectedPayDto = null;
            selectedPosition = -1;
            RxEventBus.getDefault().post(new CommonEvent(1094, "payDto"));
        }
        presenter.deleteWithdraw(item.id);
    }

    private void openBind(PayEditDto.PayDto item) {
        MinePayBindActivity.launch(context, payType, item);
    }
}
