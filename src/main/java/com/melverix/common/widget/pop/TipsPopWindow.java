/*
 * Shows a title and an explanation at the top of the screen over an activity, reusing the
 * centred-popup base. It has no buttons and cannot be tapped away, so the code that opened it must
 * dismiss it.
 */
package com.melverix.common.widget.pop;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melverix.common.R;

/**
 * Explanation shown at the top of the screen while a system request (e.g. permissions) is open;
 * the caller dismisses it when the request ends.
 */
public class TipsPopWindow extends BaseCenterPop {

    public TipsPopWindow(Activity activity, String title, String content) {
        super(activity);
        // Overrides the CENTER gravity that BaseCenterPop set in its constructor.
        setPopupGravity(Gravity.TOP);
        // A transparent background leaves the screen behind fully visible.
        setBackgroundColor(Color.TRANSPARENT);
        // With outside taps disabled, the popup stays until dismiss() is called.
        setOutSideDismiss(false);
        ((TextView) findViewById(R.id.tv_pop_tips_title)).setText(title);
        ((TextView) findViewById(R.id.tv_pop_tips_content)).setText(content);
    }

    @Override
    protected View onCreateContentView() {
        return createPopupById(R.layout.pop_tips);
    }
}
