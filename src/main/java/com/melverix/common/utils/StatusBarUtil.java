/*
 * Changes the status bar through window flags and system UI visibility bits on the decor view.
 * fullScreen lets the layout extend under a transparent bar, while setLightStatusBar switches the
 * icon style and the bar colour. Both keep the decor's existing bits and only add or remove their
 * own.
 */
package com.melverix.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling through window flags.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Lays the content out behind a transparent status bar. */
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status bar would override the colour set below, so it is cleared first.
        // The draws-system-bar-backgrounds flag is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param light    dark icons on a light status bar when true
     * @param fitWhite also paints the status bar white (otherwise it stays transparent)
     */
    public static void setLightStatusBar(Activity activity, boolean light, boolean fitWhite) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(fitWhite ? Color.WHITE : Color.TRANSPARENT);
    }
}
