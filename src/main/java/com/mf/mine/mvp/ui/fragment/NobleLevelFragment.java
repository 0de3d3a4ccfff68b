/*
 * Shows the noble privilege entries from the "extra_all_data" argument in a three-column grid.
 * When an item is tapped, its position is posted on RxEventBus as a NobleItemClickEvent. The
 * layout comes from getBindLayout through data binding, and getLayout returns 0. There is no
 * presenter and initData is empty, so all setup happens in initUI.
 */
package com.mf.mine.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melverix.common.base.BaseMvpFragment;
import com.melverix.common.base.BasePresenter;
import com.mf.mine.R;
import com.mf.mine.adapter.NoblePrivilegeItemAdapter;
import com.mf.mine.databinding.FraNobleLevelBinding;
import com.mf.mine.entity.NobleItemClickEvent;
import com.mf.mine.entity.dto.NoblePrivilegeDto;

import java.util.ArrayList;

import bus.RxEventBus;

public class NobleLevelFragment extends BaseMvpFragment implements OnItemClickListener {
    public ArrayList<NoblePrivilegeDto> nobleList;

    @Override
    public int getBindLayout() {
        return R.layout.fra_noble_level;
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        FraNobleLevelBinding bind = (FraNobleLevelBinding) getBind();
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without arguments, nobleList stays null and is passed to the adapter as it is.
            nobleList = ( ArrayList<NoblePrivilegeDto>) bundle.getSerializable("extra_all_data");
        }
        bind.recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        NoblePrivilegeItemAdapter adapter = new NoblePrivilegeItemAdapter(nobleList);
        bind.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only the position is sent, so subscribers must map it back to their own copy of the
        // list.
        RxEventBus.getDefault().post(new NobleItemClickEvent(position));
    }
}
