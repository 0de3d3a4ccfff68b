/*
 * Gives a ViewPager a depth effect. ViewPager calls transformPage for every attached page with its
 * offset from the current page, where 0 is centred, -1 is one width to the left and 1 is one width
 * to the right. Pages on the right are held in place while they fade and shrink.
 */
package com.melverix.common.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Depth page animation: the page leaving to the left slides as usual, the page leaving to the right
 * fades out and shrinks in place (down to 75 %).
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Past one page width on either side the page is off screen, so it is only hidden.
        if (position < -1f || position > 1f) {
            page.setAlpha(0f);
        } else if (position <= 0f) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1f - position);
            // Moving the page back by its own offset cancels the pager's scroll, so the page stays
            // in place instead of sliding right.
            page.setTranslationX(page.getWidth() * -position);
            // Scale falls linearly from 1 at position 0 to MIN_SCALE at 1; at 0.5 it is 0.75 +
            // 0.25 × 0.5 = 0.875, with alpha 0.5.
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
