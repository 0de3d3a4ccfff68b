/*
 * Visitor list shown a page at a time. initData asks for page 1, and each answer that has visitors
 * appends rows and counts one more page. The load-more button asks for the page after the last one
 * shown. The button is visible only while fewer rows than the reported total are on screen.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mf.mine.R;
import com.mf.mine.entity.VisitorDto;

import mine.view.VisitorView;
import presenter.VisitorPresenter;

/**
 * 谁看过我: the visitors, a page at a time.
 */
@Route(path = "/mine/VisitorActivity")
public class VisitorActivity extends SettingsBaseActivity<VisitorView, VisitorPresenter> implements VisitorView {
    /** Pages shown so far. */
    public int pages;

    @Override
    public VisitorPresenter initPresenter() {
        return new VisitorPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setUp("谁看过我");
        // Starts hidden until showVisitor decides. The listener reads pages at tap time, so after
        // two loaded pages it asks for page 3.
        button(1, "加载更多", v -> p.fetchVisitors(pages + 1)).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        p.fetchVisitors(1);
    }

    @Override
    public void showVisitor(VisitorDto visitorDto) {
        // A null or empty list neither counts a page nor adds rows, but the total and the button
        // are still refreshed.
        if (visitorDto.list != null && !visitorDto.list.isEmpty()) {
            pages++;
            for (VisitorDto.Visitor visitor : visitorDto.list) addRow(visitor.nickname + "  " + visitor.time + " 看过你", null);
        }
        info.setText("共有" + visitorDto.total + "位访客");
        // Example: with a total of 25 and 20 rows shown the button stays; at 25 rows it hides.
        findViewById(R.id.btn_settings_first).setVisibility(rows.getChildCount() < visitorDto.total ? View.VISIBLE : View.GONE);
    }
}
