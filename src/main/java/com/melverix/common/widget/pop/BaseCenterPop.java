/*
 * Base for centred popups: the constructor installs the subclass's content view and centres it, so
 * its views can be found right after super(...). show() opens the popup.
 */
package com.melverix.common.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

/**
 * Base of the popups shown in the middle of the screen. The content view comes from
 * onCreateContentView() and is set in the constructor, so subclasses can look their views up
 * right after super(...).
 */
public abstract class BaseCenterPop extends BasePopupWindow {

    public BaseCenterPop(Context context) {
        super(context);
        // onCreateContentView runs before the subclass's fields are assigned, so it may only build
        // and return the view.
        setContentView(onCreateContentView());
        setPopupGravity(Gravity.CENTER);
    }

    /** The popup's content, usually createPopupById(layout). */
    protected abstract View onCreateContentView();

    public void show() {
        showPopupWindow();
    }
}
