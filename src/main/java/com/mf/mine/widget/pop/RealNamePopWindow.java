/*
 * Centered dialog that sets its title and message from kind in the constructor and runs an
 * optional callback when the confirm button is tapped. The listener can be set after construction,
 * because the click reads the field only at tap time.
 */
package com.mf.mine.widget.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melverix.common.widget.pop.BaseCenterPop;
import com.mf.mine.R;

/**
 * Asks for a verification before an exchange: kind 1 真人认证 (any item), 2 实名认证 before a
 * payout, 3 实名认证 before a transfer. 去认证 calls the sure listener and closes.
 */
public class RealNamePopWindow extends BaseCenterPop {

    public interface OnSureListener {
        void onSure();
    }

    private OnSureListener onSureListener;

    public RealNamePopWindow(Activity context, int kind) {
        super(context);
        TextView title = findViewById(R.id.tv_title);
        TextView content = findViewById(R.id.tv_content);
        // Any kind other than 1 gets the 实名认证 title, and any kind other than 1 and 3 gets the
        // payout message, so unknown values behave like kind 2.
        title.setText(kind == 1 ? "真人认证" : "实名认证");
        content.setText(kind == 1 ? "兑换前请先完成真人认证"
                : kind == 3 ? "转赠前请先完成实名认证" : "提现前请先完成实名认证");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // The dialog closes even when no listener has been set.
            dismiss();
            if (onSureListener != null) onSureListener.onSure();
        });
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @Override
    protected View onCreateContentView() {
        return createPopupById(R.layout.pop_mine_real_name);
    }
}
