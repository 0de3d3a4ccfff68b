/*
 * Tests the quick message settings screen against the backend. setUp signs in user 10001, opens
 * the activity, and waits until the seed's two messages appear as rows. Each row is a LinearLayout
 * whose children cell reads by index: 0 is the text, 1 toggles the message on or off, 2 deletes
 * it, or in voice mode sets it. After each click the test waits on the row count or the status
 * text, because answers come from the backend's threads.
 */
package com.mf.mine.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mf.funchat.host.TestBackend;
import com.mf.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccostSettingActivityTest {
    private Backend backend;
    private AccostSettingActivity activity;
    private LinearLayout list;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        TestBackend.signIn(10001);
        activity = Robolectric.buildActivity(AccostSettingActivity.class).setup().get();
        list = activity.findViewById(R.id.ll_accost_list);
        TestBackend.await(() -> list.getChildCount() == 2);
    }

    private TextView cell(int row, int index) {
        return (TextView) ((LinearLayout) list.getChildAt(row)).getChildAt(index);
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.tv_accost_status)).getText().toString();
    }

    private void add(String text) {
        ((EditText) activity.findViewById(R.id.et_accost_content)).setText(text);
        // Only fills in and taps add; the caller waits for the new row.
        activity.findViewById(R.id.tv_accost_add).performClick();
    }

    @Test
    public void quickMessagesAreListedAddedSwitchedDeletedAndVoiceIsSet() {
        assertEquals("你好呀，可以认识一下吗？", cell(0, 0).getText().toString());
        add("晚上好");
        TestBackend.await(() -> list.getChildCount() == 3);
        assertEquals("晚上好", cell(2, 0).getText().toString());

        // Turning the first message off is stored as status 0 in the backend.
        cell(0, 1).performClick();
        TestBackend.await(() -> "已关闭".equals(cell(0, 1).getText().toString()));
        assertEquals(0, backend.list("quick_messages").get(0).getAsJsonObject().get("status").getAsInt());

        // Deleting row 1 moves the added message up to index 1.
        cell(1, 2).performClick();
        TestBackend.await(() -> list.getChildCount() == 2 && "已删除".equals(status()));
        assertEquals("晚上好", cell(1, 0).getText().toString());

        // The voice list starts empty, so the empty view shows.
        activity.findViewById(R.id.tv_accost_voice).performClick();
        TestBackend.await(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_accost_empty).getVisibility());
        // In voice mode the entered text is a path, which is stored as the user's voice.
        add("voice/hello.aac");
        TestBackend.await(() -> list.getChildCount() == 1);
        cell(0, 2).performClick();
        TestBackend.await(() -> status().startsWith("语音签名已设置"));
        JsonObject voice = backend.state.getAsJsonObject("voice_settings").getAsJsonObject("10001");
        assertEquals("voice/hello.aac", voice.get("voice").getAsString());
    }

    @Test
    public void aMessageGoneFromTheServerIsReportedAndTheListKept() {
        // The message is removed only in the backend. The screen's tap then names an id the server
        // lacks, which gives a toast while the rows stay as they were.
        backend.list("quick_messages").remove(0);
        cell(0, 2).performClick();
        TestBackend.await(() -> "快捷信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getChildCount());
    }
}
