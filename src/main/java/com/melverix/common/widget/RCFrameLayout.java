/*
 * Clips a FrameLayout and its children to a rounded rectangle. The radius is read once from the
 * android:radius attribute, and an outline provider draws the rectangle from the view's current
 * size.
 */
package com.melverix.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * FrameLayout whose children are clipped to rounded corners (android:radius, default 0 = square).
 */
public class RCFrameLayout extends FrameLayout {
    private float radius;

    public RCFrameLayout(Context context) {
        this(context, null);
    }

    public RCFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the framework radius attribute; when it is absent, index 0 falls back to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
        radius = a.getDimension(0, 0f);
        a.recycle();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the size at the time it is asked for, so a resized
                // view still gets matching corners; only the radius is fixed.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Clipping is switched on only for a positive radius, so a radius of 0 leaves the children
        // unclipped and square.
        setClipToOutline(radius > 0f);
    }
}
