package com.mf.mine.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.mf.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build, manifest, resources and R ids together: a first-commit screen opens and finds its views. */
@RunWith(RobolectricTestRunner.class)
public class TransferAddActivityTest {

    @Test
    public void opensInAddModeAndEnablesSaveAtEightCharacters() {
        TransferAddActivity activity = Robolectric.buildActivity(TransferAddActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.toolbar_title);
        TextView sure = activity.findViewById(R.id.tvSure);
        EditText num = activity.findViewById(R.id.et_transfer_num);
        assertEquals("添加转赠人", title.getText().toString());
        assertFalse(sure.isEnabled());
        num.setText("1234567");
        assertFalse(sure.isEnabled());
        num.setText("12345678");
        assertTrue(sure.isEnabled());
    }
}
