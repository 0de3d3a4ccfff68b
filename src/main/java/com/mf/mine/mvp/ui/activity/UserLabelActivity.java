/*
 * Shows another user's tags as a wrapping flex list. The tags come from the intent's "tag"
 * string-list extra, and an empty view appears when there are none. initView sets the toolbar and
 * flexbox layout and finds recyclerView and emptyView. initData uses both views, so it depends on
 * initView having run first. The presenter is created, but none of the shown code calls it, and
 * the LabelView callbacks do nothing.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mine.view.LabelView;

import presenter.LabelPresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.melverix.common.base.BaseActivity;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.iservice.UserProviderService;
import com.mf.mine.R;
import com.mf.mine.adapter.LabelAdapter;
import com.mf.mine.entity.dto.MineLabelDto;

import java.util.List;

/**
 * Ta的标签
 */
public class UserLabelActivity extends BaseMvpActivity<LabelView, LabelPresenter> implements View.OnClickListener, LabelView {
    private View emptyView;

    @Override
    public LabelPresenter initPresenter() {
        return new LabelPresenter();
    }

    RecyclerView recyclerView;

    /**
     * Filled by UserLabelActivity$$ARouter$$Autowired.inject through ARouter lookup.
     */
    @Autowired
    UserProviderService userProvider;

    @Override
    public int getLayout() {
        return R.layout.activity_user_label;
    }


    @Override
    public void initData() {
        super.initData();
        // This is null when the intent has no "tag" extra; the adapter still receives it.
        List<String> list = getIntent().getStringArrayListExtra("tag");
        LabelAdapter adapter = new LabelAdapter(1);
        adapter.setList(list);
        recyclerView.setAdapter(adapter);
        // The empty view is made visible only for a null or empty list.
        if(list!=null && list.size()>0){
            //do nothing
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override public void initView(Bundle savedInstanceState) {
        new BaseActivity.ToolBarBuilder().showBack(true).setTitle("Ta的兴趣和标签").build();
        recyclerView = findViewById(R.id.recycleview);
        // Tags flow left to right, wrap to new lines, start at the left edge and align to the top
        // of each line.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this,FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    public void showLabels(List<MineLabelDto> list) {
    }

    @Override public void showLabelSaved(Boolean success) {

    }

}
