/*
 * Lists chat contacts in the shared settings-style screen. initData asks ContactPresenter for the
 * contacts, and the presenter answers through showFriendList, which redraws the rows.
 */
package com.mf.chat.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mf.chat.model.ContactInfo;
import com.mf.mine.mvp.ui.activity.SettingsBaseActivity;

import java.util.List;

import app.chat.view.FriendView;
import app.presenter.misc.ContactPresenter;

/**
 * 聊天列表: the contacts with their last message.
 */
@Route(path = "/chat/ContactActivity")
public class ContactActivity extends SettingsBaseActivity<FriendView, ContactPresenter> implements FriendView {

    @Override
    public ContactPresenter initPresenter() {
        return new ContactPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setUp("消息");
    }

    @Override
    public void initData() {
        // The presenter replies through showFriendList.
        p.loadContacts(0);
    }

    @Override
    public void showFriendList(List<ContactInfo> contacts) {
        // Old rows are removed first, so a repeated answer replaces the list instead of adding to
        // it.
        rows.removeAllViews();
        // Null and empty both show 暂无数据; three contacts show 共3位联系人.
        info.setText(contacts == null || contacts.isEmpty() ? "暂无数据" : "共" + contacts.size() + "位联系人");
        if (contacts == null) return;
        // Each row reads nickname：last_msg and has no click handler.
        for (ContactInfo c : contacts) addRow(c.nickname + "：" + c.last_msg, null);
    }
}
