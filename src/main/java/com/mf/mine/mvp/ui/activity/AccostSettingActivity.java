/*
 * Lets the user manage quick messages of one kind at a time. Tapping a kind tab sets type and asks
 * AccostSettingPresenter to load. The list comes back through showAccostSettings, which builds the
 * rows by hand with on/off, delete and, for voice, voice-signature cells. Every successful add,
 * toggle or delete reloads the current type's list. Voice adds and signatures go through a second
 * presenter, AccostVoicePresenter, which this activity attaches to itself as its view.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseMvpActivity;
import com.mf.mine.R;
import com.mf.mine.entity.AccostSettingListBean;
import com.mf.mine.entity.AccostType;
import com.mf.mine.entity.req.DelAccostSettingBean;

import java.util.List;

import mine.view.AccostSettingView;
import mine.view.LoadView;
import presenter.AccostSettingPresenter;
import presenter.AccostVoicePresenter;

/**
 * 快捷信息设置: the quick messages of one type (text, picture, voice) with add, on/off, delete; voice
 * messages are added through the voice setting presenter and can be set as the voice signature.
 */
@Route(path = "/mine/AccostSettingActivity")
public class AccostSettingActivity extends BaseMvpActivity<AccostSettingView, AccostSettingPresenter> implements AccostSettingView, LoadView {
    /**
     * Attached in initView and detached in onDestroy; its results reach this activity through the
     * LoadView callbacks below.
     */
    private final AccostVoicePresenter voice = new AccostVoicePresenter();
    private AccostType type = AccostType.TEXT;
    private LinearLayout list;
    private TextView empty, status;
    private EditText content;

    @Override
    public AccostSettingPresenter initPresenter() {
        return new AccostSettingPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_accost_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new ToolBarBuilder().showBack(true).setTitle("快捷信息").build();
        voice.attachView(this);
        list = findViewById(R.id.ll_accost_list);
        empty = findViewById(R.id.tv_accost_empty);
        status = findViewById(R.id.tv_accost_status);
        content = findViewById(R.id.et_accost_content);
        findViewById(R.id.tv_accost_text).setOnClickListener(v -> select(AccostType.TEXT));
        findViewById(R.id.tv_accost_picture).setOnClickListener(v -> select(AccostType.PICTURE));
        findViewById(R.id.tv_accost_voice).setOnClickListener(v -> select(AccostType.VOICE));
        findViewById(R.id.tv_accost_add).setOnClickListener(v -> add());
    }

    @Override
    public void initData() {
        // The first load uses the default TEXT type.
        select(type);
    }

    private void select(AccostType t) {
        type = t;
        // Clears the message of the previous action so it is not shown under another type.
        status.setText("");
        p.loadAccostSettings(type);
    }

    private void add() {
        String text = content.getText().toString().trim();
        // Input that is only whitespace trims to empty and is rejected with a toast.
        if (text.isEmpty()) {
            toastTip("请输入内容");
            return;
        }
        AccostSettingListBean bean = new AccostSettingListBean();
        bean.content = text;
        // New quick messages start switched on.
        bean.status = 1;
        if (type == AccostType.VOICE) voice.updateAccostSetting(bean);
        else p.updateAccostSetting(type, bean);
    }

    @Override
    public void showAccostSettings(List<AccostSettingListBean> data) {
        // Rows are rebuilt from scratch each time a list arrives.
        list.removeAllViews();
        empty.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
        if (data == null) return;
        for (AccostSettingListBean bean : data) {
            LinearLayout row = new LinearLayout(this);
            // The content cell has no click, so cell gives it width 0; weight 1 then makes it fill
            // the space the action cells leave.
            TextView text = cell(row, bean.content, null);
            ((LinearLayout.LayoutParams) text.getLayoutParams()).weight = 1;
            cell(row, bean.status == 1 ? "已开启" : "已关闭", v -> {
                AccostSettingListBean changed = new AccostSettingListBean();
                changed.content = bean.content;
                // A fresh bean carries the flipped status, so 1 becomes 0. The shown bean stays as
                // it is until the reload redraws the row.
                changed.status = 1 - bean.status;
                p.updateAccostSettingItem(bean.id, changed.status, type, changed);
            });
            if (type == AccostType.VOICE) cell(row, "设为语音签名", v -> voice.setVoiceSignature(bean.content, bean.voice_time));
            // The delete body uses the current type's server key from the presenter's
            // accostTypeKey.
            cell(row, "删除", v -> p.deleteAccostSetting(bean.id, new DelAccostSettingBean(bean.id, p.accostTypeKey(type))));
            list.addView(row);
        }
    }

    private TextView cell(LinearLayout row, String text, View.OnClickListener click) {
        TextView view = new TextView(this);
        view.setPadding(24, 24, 24, 24);
        view.setText(text);
        view.setOnClickListener(click);
        // A null click marks the content cell, which gets width 0 so the caller's weight sizes it;
        // action cells wrap their text.
        row.addView(view, new LinearLayout.LayoutParams(click == null ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void showAccostStatus(int openStatus) {
        // The reload redraws the row so it shows the new status.
        status.setText(openStatus == 1 ? "已开启" : "已关闭");
        p.loadAccostSettings(type);
    }

    @Override
    public void onAccostDeleted(int id) {
        status.setText("已删除");
        p.loadAccostSettings(type);
    }

    @Override
    public void showAccostAdded() {
        added();
    }

    /**
     * The two hide callbacks, one for each view interface, close the same loading dialog.
     */
    @Override
    public void hideAccostLoading() {
        hideLoadingDialog();
    }

    /** The voice message was added. */
    @Override
    public void showLoading() {
        added();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /** The voice signature was set; the server's message is shown. */
    @Override
    public void showLoadError(String msg) {
        status.setText("语音签名已设置：" + msg);
    }

    /**
     * Shared by text or picture adds and voice adds. It clears the input so the same text is not
     * sent again, shows a note and reloads.
     */
    private void added() {
        content.setText("");
        status.setText("已添加");
        p.loadAccostSettings(type);
    }

    @Override
    protected void onDestroy() {
        // The extra presenter was attached in initView, so it is detached here, before the base
        // teardown.
        voice.detachView();
        super.onDestroy();
    }
}
