/*
 * Shared base for simple screens built on one layout. A subclass calls setUp with its title in
 * initView, which fills the public view fields. It then reveals only the inputs and buttons it
 * needs through input and button, and appends clickable text rows with addRow. The fields are null
 * until setUp runs, so every helper that touches them depends on setUp having been called first.
 */
package com.mf.mine.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.base.BasePresenter;
import com.mf.mine.R;

/**
 * Plain screen of the settings and chat presenters: a title, a line of info, up to two inputs and
 * two buttons (hidden until used) and a list of rows.
 */
public abstract class SettingsBaseActivity<V, P extends BasePresenter> extends BaseMvpActivity<V, P> {
    public TextView info;
    public EditText first;
    public EditText second;
    public LinearLayout rows;

    @Override
    public int getLayout() {
        return R.layout.act_settings_simple;
    }

    /** Sets the title and finds the views; the screen then shows what it needs. */
    public void setUp(String title) {
        new ToolBarBuilder().showBack(true).setTitle(title).build();
        info = findViewById(R.id.tv_settings_info);
        first = findViewById(R.id.et_settings_first);
        second = findViewById(R.id.et_settings_second);
        rows = findViewById(R.id.ll_settings_rows);
    }

    /**
     * Makes one of the two inputs visible with the given hint and returns it, so the caller can
     * chain further settings such as the input type.
     */
    public EditText input(EditText input, String hint) {
        input.setVisibility(View.VISIBLE);
        input.setHint(hint);
        return input;
    }

    /** Shows button 1 or 2 with its text and action. */
    public TextView button(int which, String text, View.OnClickListener listener) {
        // Any value other than 1 selects the second button, so which = 0 or 3 also shows button 2.
        TextView button = findViewById(which == 1 ? R.id.btn_settings_first : R.id.btn_settings_second);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Appends a padded text row to the rows container, which only setUp assigns, so calling this
     * earlier throws on a null container. A null listener is accepted, as the visitor list passes.
     */
    public TextView addRow(String text, View.OnClickListener listener) {
        TextView row = new TextView(this);
        row.setPadding(40, 28, 40, 28);
        row.setText(text);
        row.setOnClickListener(listener);
        rows.addView(row);
        return row;
    }
}
