package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseActivity;
import com.mf.mine.R;
import com.mf.mine.mvp.ui.fragment.MineIncomeFragment;

/**
 * 收益兑换: shows the user's points and hosts the item list of one income type.
 */
@Route(path = "/mine/MineIncomeActivity")
public class MineIncomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income);
        new ToolBarBuilder().showBack(true).setTitle("收益兑换").build();
        ((TextView) findViewById(R.id.tv_integral)).setText("我的积分：" + getIntegral());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_fragment, MineIncomeFragment.newInstance(getIntent().getStringExtra("income_type")))
                    .commit();
        }
    }

    /** The user's points as passed in, "0" when none were. */
    public String getIntegral() {
        String integral = getIntent().getStringExtra("integral");
        return integral == null ? "0" : integral;
    }
}
