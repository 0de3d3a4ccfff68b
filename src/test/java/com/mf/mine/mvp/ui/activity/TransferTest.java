/*
 * Tests the gift-transfer screens against the backend that MineHost.start seeds before each test.
 * TransferActivity picks a contact to transfer the shop item passed in extra_coin_value,
 * TransferAddActivity adds a contact or edits the one passed in extra_transfer_value, and
 * TransferEditActivity lists contacts for editing and deleting. The list
 * MineHost.backend.list("mine_transfers") holds the stored contacts that tests alter and check.
 * Event 1201, posted after a save, drives reloads of the contact screens, and a finished transfer
 * posts 1004.
 */
package com.mf.mine.mvp.ui.activity;

import static com.mf.funchat.host.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mf.mine.R;
import com.mf.mine.entity.dto.ShopInfoDto;
import com.mf.mine.entity.dto.TransferDto;
import com.melverix.common.event.CommonEvent;
import com.mf.mine.host.MineHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import bus.RxEventBus;

/** Transfer to a contact, adding or editing a contact and editing the contacts, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Before
    public void setUp() {
        MineHost.start(0, 1, 1);
    }

    private static TransferActivity openTransfer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class);
        // Item 5 of the seeded shop goes in as the thing to transfer. The await makes sure the
        // contact list has loaded before any test touches it.
        intent.putExtra("extra_coin_value", MineHost.item(5, ShopInfoDto.class));
        TransferActivity a = Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
        await(() -> a.transferAdapter.getData().size() > 0);
        return a;
    }

    @Test
    public void transfersTheItemToTheSelectedContact() {
        TransferActivity a = openTransfer();
        // The seeded contact is followed by a trailing row flagged add, so a list always ends with
        // the add row.
        assertEquals(2, a.transferList.size());
        assertTrue(a.transferList.get(1).add);
        // A tap before any contact is selected only toasts and sends nothing.
        a.sureButton.performClick();
        assertEquals("请选择转赠人", ShadowToast.getTextOfLatestToast());
        MineHost.tapRow(a.recyclerView, 0);
        assertTrue(a.sureButton.isEnabled());
        a.sureButton.performClick();
        await(a::isFinishing);
        assertEquals("已转赠给小明", ShadowToast.getTextOfLatestToast());
        assertTrue(MineHost.posted(1004));
        // After the transfer, event 1004 is posted and the user's integral reads 2000.
        assertEquals(2000, MineHost.integral());
        TransferActivity again = openTransfer();
        // The reopened screen preselects contact 1 from the last transfer, so the button is
        // enabled without a tap.
        assertEquals(1, again.selectedTransfer.id);
        assertTrue(again.sureButton.isEnabled());
        again.toolbarMenuText.performClick();
        assertEquals(TransferEditActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutContactsOnlyTheAddRowShowsAndOpensTheAddScreen() {
        // With the only seeded contact removed, the list holds just the add row and nothing is
        // selected.
        MineHost.backend.list("mine_transfers").remove(0);
        TransferActivity a = openTransfer();
        assertEquals(1, a.transferList.size());
        assertNull(a.selectedTransfer);
        // The view holder exists only after the RecyclerView has laid out the loaded data, hence
        // the wait.
        await(() -> a.recyclerView.findViewHolderForAdapterPosition(0) != null);
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutAdd).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TransferAddActivity.class.getName(), next.getComponent().getClassName());
        // Without extra_transfer_value the add screen opens in add mode.
        assertNull(next.getSerializableExtra("extra_transfer_value"));
    }

    @Test
    public void closedContactScreensNoLongerReloadOnEvent1201() {
        // Both screens are built without extras and destroyed after their lists load. Posting 1201
        // afterwards must leave each presenter's mCompositeDisposable empty, so a closed screen
        // never starts a reload.
        ActivityController<TransferActivity> picker = Robolectric.buildActivity(TransferActivity.class).setup();
        ActivityController<TransferEditActivity> edit = Robolectric.buildActivity(TransferEditActivity.class).setup();
        await(() -> picker.get().transferAdapter.getData().size() == 2 && edit.get().adapter.getData().size() == 2);
        picker.pause().stop().destroy();
        edit.pause().stop().destroy();
        RxEventBus.getDefault().post(new CommonEvent(1201));
        assertEquals(0, picker.get().p.mCompositeDisposable.size());
        assertEquals(0, edit.get().p.mCompositeDisposable.size());
    }

    private static TransferAddActivity openAdd(TransferDto transfer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferAddActivity.class);
        intent.putExtra("extra_transfer_value", transfer);
        return Robolectric.buildActivity(TransferAddActivity.class, intent).setup().get();
    }

    @Test
    public void addsAContact() {
        // A null contact gives the add title. A seven-digit code keeps the save button disabled,
        // and an eight-digit code enables it.
        TransferAddActivity a = openAdd(null);
        assertEquals("添加转赠人", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        ((EditText) a.findViewById(R.id.et_transfer_name)).setText("小红");
        ((EditText) a.findViewById(R.id.et_transfer_num)).setText("2026000");
        assertFalse(a.findViewById(R.id.tvSure).isEnabled());
        ((EditText) a.findViewById(R.id.et_transfer_num)).setText("20260002");
        assertTrue(a.findViewById(R.id.tvSure).isEnabled());
        a.findViewById(R.id.tvSure).performClick();
        await(a::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        assertTrue(MineHost.posted(1201));
        // The new contact is stored at index 1, after the seeded one, and event 1201 is posted.
        assertEquals("20260002", MineHost.backend.list("mine_transfers").get(1).getAsJsonObject().get("user_code").getAsString());
    }

    @Test
    public void editRefusesAShortCodeAnEmptyNameAndADuplicate() {
        // A second contact is stored so that moving contact 1 to its user code is a duplicate.
        MineHost.backend.list("mine_transfers").add(com.google.gson.JsonParser.parseString(
                "{\"id\":2,\"user_id\":10001,\"nickname\":\"小红\",\"user_code\":\"20260002\"}"));
        TransferDto contact = new TransferDto();
        contact.id = 1;
        contact.nickname = "小明";
        contact.user_code = "20260001";
        TransferAddActivity a = openAdd(contact);
        EditText name = a.findViewById(R.id.et_transfer_name);
        EditText num = a.findViewById(R.id.et_transfer_num);
        TextView sure = a.findViewById(R.id.tvSure);
        assertEquals("修改转赠人", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        num.setText("1234567");
        // performClick calls the listener even on a disabled view, so the screen's own check runs
        // and shows its toast.
        sure.performClick();
        assertEquals("请输入正确的转赠人用户号", ShadowToast.getTextOfLatestToast());
        assertFalse(sure.isEnabled());
        num.setText("20260002");
        name.setText("");
        sure.performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        name.setText("小明");
        sure.performClick();
        // The backend refuses the duplicate. The screen stays open and the stored contact keeps
        // its code.
        await(() -> "该转赠人已添加".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("20260001", MineHost.backend.list("mine_transfers").get(0).getAsJsonObject().get("user_code").getAsString());
    }

    @Test
    public void editListDeletesAfterConfirmAndOpensTheAddScreen() {
        TransferEditActivity a = Robolectric.buildActivity(TransferEditActivity.class).setup().get();
        await(() -> a.adapter.getData().size() == 2);
        await(() -> a.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // tv_edit opens the add screen carrying the row's contact, id 1.
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(1, ((TransferDto) edit.getSerializableExtra("extra_transfer_value")).id);
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        // Delete asks for confirmation first, and the backend still has the contact until the
        // confirm button is tapped.
        await(() -> MineHost.text("确定") != null);
        assertEquals(1, MineHost.backend.list("mine_transfers").size());
        MineHost.text("确定").performClick();
        // Afterwards only the add row remains in the adapter and the stored list is empty.
        await(() -> a.adapter.getData().size() == 1);
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertEquals(0, MineHost.backend.list("mine_transfers").size());
        MineHost.tapRow(a.recyclerView, 0);
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutAdd).performClick();
        assertEquals(TransferAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
