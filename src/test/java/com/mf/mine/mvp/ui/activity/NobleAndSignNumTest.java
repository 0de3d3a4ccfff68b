/*
 * Covers the noble screen, reached through its ARouter path, and the props screen that shows chat
 * and call card counts, both against the mine test host. The noble test waits in turn on the
 * routed intent, the level name and the detail dialog, since each appears only after loading. The
 * sign-num test checks the title given by intent and the default title used when none is given.
 */
package com.mf.mine.mvp.ui.activity;

import static com.mf.funchat.host.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mf.mine.R;
import com.mf.mine.host.MineHost;
import com.mf.mine.mvp.ui.fragment.NobleItemDetailDialogFragment;

import org.junit.Before;
import com.mf.funchat.host.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The noble screen and the chat and call cards screen. */
@RunWith(RobolectricTestRunner.class)
public class NobleAndSignNumTest {

    @Before
    public void setUp() {
        MineHost.start(0, 1, 1);
    }

    @Test
    public void nobleShowsItsLevelAndPrivilegesAndOpensTheDetail() {
        // Navigating with the application context makes the router start the activity from the
        // application, where the shadow records it.
        ARouter.getInstance().build("/mine/NobleActivity").navigation(RuntimeEnvironment.getApplication());
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NobleActivity.class.getName(), routed.getComponent().getClassName());
        NobleActivity a = Robolectric.buildActivity(NobleActivity.class, routed).setup().get();
        // The level name is filled in after the server answers, so an empty text view means it is
        // not loaded yet.
        await(() -> ((TextView) a.findViewById(R.id.tv_noble_name)).length() > 0);
        assertEquals("男爵", ((TextView) a.findViewById(R.id.tv_noble_name)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        // Four privileges are laid out three per row.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        MineHost.tapRow(list, 1);
        // Tapping a privilege adds a detail dialog fragment tagged "noble_detail", and its dialog
        // is shown later, so both are awaited.
        await(() -> a.getSupportFragmentManager().findFragmentByTag("noble_detail") != null);
        NobleItemDetailDialogFragment detail = (NobleItemDetailDialogFragment) a.getSupportFragmentManager().findFragmentByTag("noble_detail");
        await(() -> detail.getDialog() != null && detail.getDialog().isShowing());
        // The dialog window is stretched to the full screen width.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, detail.getDialog().getWindow().getAttributes().width);
        // The background becomes a bitmap only once its image has loaded.
        await(() -> detail.binding.bgView.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void signNumShowsTheCardsTheGivenTitleAndTheRecordEntry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignChatNumActivity.class);
        intent.putExtra("title", "聊天卡");
        SignChatNumActivity a = Robolectric.buildActivity(SignChatNumActivity.class, intent).setup().get();
        assertEquals("聊天卡", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("消耗记录", ((TextView) a.findViewById(R.id.toolbar_tv_menu)).getText().toString());
        // The counts come from the server; once the call count reads 2, the chat count is expected
        // to read 5 as well.
        TestBackend.await(() -> "2".contentEquals(a.callNumText.getText()));
        assertEquals("5", a.chatNumText.getText().toString());
        assertEquals("聊天卡可免费发起聊天", a.descText.getText().toString());
        SignChatNumActivity plain = Robolectric.buildActivity(SignChatNumActivity.class).setup().get();
        // Without a title extra the screen falls back to its own title and still wires the record
        // menu.
        assertEquals("我的道具", ((TextView) plain.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(plain.findViewById(R.id.toolbar_tv_menu).hasOnClickListeners());
    }
}
