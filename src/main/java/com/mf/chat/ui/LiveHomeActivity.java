/*
 * Lists open live rooms and lets the user invite a friend. initData loads the rooms into
 * showLiveList. Tapping a room asks for that room's token, and showLiveHome stores the room and
 * token. invite then needs that stored room id before it sends a group notification to the typed
 * account.
 */
package com.mf.chat.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mf.chat.model.dto.LiveHomeDto;
import com.mf.mine.mvp.ui.activity.SettingsBaseActivity;
import com.melverix.common.utils.Utils;

import java.util.List;

import app.chat.view.LiveHomeView;
import app.presenter.misc.ImLivePresenter;

/**
 * 直播: the open rooms; a tap enters one (fetches its token), then a friend can be invited to the
 * room's group by an IM notification.
 */
@Route(path = "/chat/LiveHomeActivity")
public class LiveHomeActivity extends SettingsBaseActivity<LiveHomeView, ImLivePresenter> implements LiveHomeView {
    /** The room entered, and its token. */
    public String bizId, token;

    @Override
    public ImLivePresenter initPresenter() {
        return new ImLivePresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setUp("直播");
        // The account to invite is typed into this field.
        input(first, "好友账号");
        button(1, "邀请好友", v -> invite());
    }

    @Override
    public void initData() {
        p.loadLiveHome();
    }

    /**
     * Three cases: no room entered shows a hint; an empty account does nothing without a message;
     * otherwise the notification is sent.
     */
    private void invite() {
        if (bizId == null) {
            toastTip("请先进入直播间");
        } else if (!TextUtils.isEmpty(Utils.getText(first))) {
            p.sendGroupNotification(Utils.getText(first), bizId);
            // The toast appears as soon as the request is made, not when the server answers.
            toastTip("邀请已发送");
        }
    }

    @Override
    public void showLiveList(List<LiveHomeDto.Room> rooms) {
        // Clearing first keeps a repeated answer from duplicating rows.
        rows.removeAllViews();
        info.setText(rooms == null || rooms.isEmpty() ? "暂无直播" : "正在直播");
        if (rooms == null) return;
        for (LiveHomeDto.Room room : rooms) {
            // Each row captures its own room's biz_id, so a tap fetches that room's token; the
            // presenter answers through showLiveHome.
            addRow(room.title + "  " + room.nickname + "  " + room.online_num + "人在看", v -> p.loadLiveToken(1, room.biz_id));
        }
    }

    @Override
    public void showLiveHome(int heartbeatServer, String bizId, String token) {
        // Entering another room overwrites the stored room and token, so later invites go to the
        // newest room.
        this.bizId = bizId;
        this.token = token;
        info.setText("已进入直播间 " + bizId);
    }
}
