/*
 * Shows one level and its experience for the kind named by extra "type". initData titles the
 * toolbar by that kind and asks GradePresenter for the level, which arrives in showGradeLevel.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseMvpActivity;
import com.mf.mine.R;
import com.mf.mine.entity.dto.GradeLevelDto;

import mine.view.GradeView;
import presenter.GradePresenter;

/** 我的等级: the level of the kind given by extra "type" ("wealth" or "charm") and its experience. */
@Route(path = "/mine/GradeActivity")
public class GradeActivity extends BaseMvpActivity<GradeView, GradePresenter> implements GradeView {
    private TextView level, exp;

    @Override
    public GradePresenter initPresenter() {
        return new GradePresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_grade;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        level = findViewById(R.id.tv_grade_level);
        exp = findViewById(R.id.tv_grade_exp);
    }

    @Override
    public void initData() {
        String type = getIntent().getStringExtra("type");
        // A missing extra falls back to "wealth". Any value other than "charm" also gets the
        // wealth title, but it is still passed to the presenter unchanged.
        if (type == null) type = "wealth";
        new ToolBarBuilder().showBack(true).setTitle("charm".equals(type) ? "魅力等级" : "财富等级").build();
        p.loadGradeLevel(type);
    }

    @Override
    public void showGradeLevel(GradeLevelDto data) {
        level.setText("Lv." + data.level);
        // A negative next_exp marks the top level. For example, exp 500 with next_exp -1 shows
        // "已满级（500）", while exp 120 with next_exp 300 shows "经验 120/300".
        exp.setText(data.next_exp < 0 ? "已满级（" + data.exp + "）" : "经验 " + data.exp + "/" + data.next_exp);
    }
}
