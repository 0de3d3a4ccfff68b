/*
 * Builds a two-button confirm dialog on BaseCenterPop. The constructor finds the title, message
 * and button views in the pop_custom layout and wires both buttons to onButton. onButton closes
 * the dialog and then calls the one stored listener. The setters fill text or pick the listener
 * and return this for chaining. showPopup opens the dialog.
 */
package com.melverix.common.widget.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melverix.common.R;

/**
 * Confirm dialog: optional title, a message, and sure/cancel buttons. Both buttons close the
 * dialog, then call the listeners that were set. All setters chain.
 */
public class CustomPopWindow extends BaseCenterPop {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView sureView;
    private final TextView cancelView;
    /**
     * The single listener slot; the three listener setters all write it, so the one called last
     * wins.
     */
    private OnPopClickListener onPopClickListener;

    public interface OnPopClickListener {
        void onSure();

        void onCancel();
    }

    /** The same two buttons under the names other callers use. */
    public interface ConfirmCallback extends OnPopClickListener {
    }

    public interface OnActionListener extends OnPopClickListener {
    }

    public CustomPopWindow(Context context) {
        super(context);
        // Taps outside do not close the dialog, so the buttons are the way out of it.
        setOutSideDismiss(false);
        // The views can be found here because BaseCenterPop set the content view during
        // super(context).
        titleView = findViewById(R.id.tv_pop_custom_title);
        contentView = findViewById(R.id.tv_pop_custom_content);
        sureView = findViewById(R.id.tv_pop_custom_sure);
        cancelView = findViewById(R.id.tv_pop_custom_cancel);
        sureView.setOnClickListener(v -> onButton(true));
        cancelView.setOnClickListener(v -> onButton(false));
    }

    @Override
    protected View onCreateContentView() {
        // Called from the base constructor before this class's fields are assigned, so it only
        // inflates the layout.
        return createPopupById(R.layout.pop_custom);
    }

    private void onButton(boolean sure) {
        // The dialog is dismissed before the callback runs. With no listener set, either button
        // only closes it.
        dismiss();
        if (onPopClickListener == null) {
            return;
        }
        if (sure) {
            onPopClickListener.onSure();
        } else {
            onPopClickListener.onCancel();
        }
    }

    public CustomPopWindow setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title row, and a non-empty one shows it again, so the
        // same dialog can be reused with or without a title.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomPopWindow setTitleText(String title) {
        return setTitle(title);
    }

    public CustomPopWindow setMessage(String message) {
        // The message view is never hidden, even when the text is empty.
        contentView.setText(message);
        return this;
    }

    public CustomPopWindow setContent(String content) {
        return setMessage(content);
    }

    public CustomPopWindow setContentText(String content) {
        return setMessage(content);
    }

    public CustomPopWindow setSureText(String text) {
        sureView.setText(text);
        return this;
    }

    public CustomPopWindow setCancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    /**
     * Replaces any listener set earlier, including one set through setConfirmCallback or
     * setOnActionListener.
     */
    public CustomPopWindow setOnPopClickListener(OnPopClickListener listener) {
        onPopClickListener = listener;
        return this;
    }

    public CustomPopWindow setConfirmCallback(ConfirmCallback callback) {
        onPopClickListener = callback;
        return this;
    }

    public CustomPopWindow setOnActionListener(OnActionListener listener) {
        onPopClickListener = listener;
        return this;
    }

    public TextView getContentTextView() {
        return contentView;
    }

    /**
     * Does no extra work; it returns the same dialog so a chain can end with it.
     */
    public CustomPopWindow build() {
        return this;
    }

    public void showPopup() {
        showPopupWindow();
    }
}
