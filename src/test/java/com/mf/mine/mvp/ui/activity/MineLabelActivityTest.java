/*
 * Exercises the label editor against the mine test host. It loads the user's saved label ids,
 * toggles labels when their text is tapped, enables save only while the selection differs from
 * what was loaded, and posts the result. open waits until the adapter exists and holds two rows
 * before any test taps. The last test covers UserLabelActivity, which shows only the label names
 * passed in its intent.
 */
package com.mf.mine.mvp.ui.activity;

import static com.mf.funchat.host.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.mine.R;
import com.mf.mine.host.MineHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** My labels against the backend, and another user's labels. */
@RunWith(RobolectricTestRunner.class)
public class MineLabelActivityTest {

    @Before
    public void setUp() {
        MineHost.start(0, 1, 1);
    }

    private static MineLabelActivity open() {
        MineLabelActivity a = Robolectric.buildActivity(MineLabelActivity.class).setup().get();
        await(() -> a.adapter != null && a.adapter.getData().size() == 2);
        return a;
    }

    @Test
    public void loadsSelectsAndSavesLabels() {
        MineLabelActivity a = open();
        // initialIds keeps the loaded ids as a comma-terminated string, here ids 1 and 4.
        assertEquals("1,4,", a.initialIds);
        MineHost.text("电影").performClick();
        assertTrue(a.menuView.isEnabled());
        a.menuView.performClick();
        await(a::isFinishing);
        assertTrue(MineHost.posted(1043));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The tapped label adds id 2, and the backend stores the ids as a sorted array: 1 and 4
        // plus 2 give [1,2,4].
        assertEquals("[1,2,4]", MineHost.backend.state.getAsJsonObject("mine_user_tags").get("10001").toString());
    }

    @Test
    public void saveIsEnabledOnlyWhileChangedAndBackAsksToSave() {
        MineLabelActivity a = open();
        MineHost.text("安静").performClick();
        assertTrue(a.menuView.isEnabled());
        // Tapping the same label again restores the loaded selection, so save is disabled again.
        MineHost.text("安静").performClick();
        assertFalse(a.menuView.isEnabled());
        MineHost.text("音乐").performClick();
        // This label held id 1, so deselecting it leaves "4,".
        assertEquals("4,", a.selectedIds);
        // Going back with unsaved changes asks whether to save instead of closing.
        a.findViewById(R.id.toolbar_back_all).performClick();
        assertFalse(a.isFinishing());
        await(() -> MineHost.text("保存") != null);
        MineHost.text("保存").performClick();
        await(a::isFinishing);
        assertEquals("[4]", MineHost.backend.state.getAsJsonObject("mine_user_tags").get("10001").toString());
    }

    @Test
    public void offlineRefreshShowsTheErrorPageAndRetryReloads() throws Exception {
        MineLabelActivity a = open();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the refresh fails offline, and the refresh layout is hidden
        // behind the error page.
        shadowOf(cm).setActiveNetworkInfo(null);
        MineHost.pullToRefresh(a.refreshLayout);
        assertEquals(View.INVISIBLE, a.refreshLayout.getVisibility());
        // Emptying the list first lets the final await show that the retry reloaded from the
        // server.
        a.adapter.setList(new ArrayList<>());
        shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.btn_load_retry).performClick();
        assertEquals(View.VISIBLE, a.refreshLayout.getVisibility());
        await(() -> a.adapter.getData().size() == 2);
    }

    @Test
    public void userLabelsShowTheTagsOrTheEmptyView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLabelActivity.class);
        // Label names come from the "tag" string-list extra; without it the list is empty and the
        // empty view shows.
        intent.putStringArrayListExtra("tag", new ArrayList<>(Arrays.asList("音乐", "旅行")));
        UserLabelActivity a = Robolectric.buildActivity(UserLabelActivity.class, intent).setup().get();
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());
        UserLabelActivity empty = Robolectric.buildActivity(UserLabelActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
    }
}
