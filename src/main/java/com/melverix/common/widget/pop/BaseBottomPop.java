/*
 * Base for bottom popups: the constructor installs the subclass's content view and pins the popup
 * to the bottom of the screen.
 */
package com.melverix.common.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

/**
 * Base of the popups sliding in at the bottom of the screen. The content view comes from
 * onCreateContentView() and is set in the constructor.
 */
public abstract class BaseBottomPop extends BasePopupWindow {

    public BaseBottomPop(Context context) {
        super(context);
        // onCreateContentView runs inside this constructor, before the subclass's field
        // initialisers and constructor body, so it must not read the subclass's own fields.
        setContentView(onCreateContentView());
        setPopupGravity(Gravity.BOTTOM);
    }

    /** The popup's content, usually createPopupById(layout). */
    protected abstract View onCreateContentView();
}
