/*
 * Shows a confirm popup after permissions were refused. When the user confirms, it opens this
 * app's details page in system settings so the permissions can be granted there; cancelling only
 * closes the popup.
 */
package com.melverix.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.melverix.common.widget.pop.CustomPopWindow;

/**
 * Asks the user to grant refused permissions in the system settings.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /** Explains that permissions are missing; "去设置" opens this app's settings page. */
    public static void showPermissionPop(Activity activity) {
        // A finishing activity can no longer host a popup window, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new CustomPopWindow(activity)
                .setTitle("权限申请")
                .setContent("缺少必要的权限，部分功能无法使用。请在设置-应用权限中开启所需权限。")
                .setSureText("去设置")
                .setCancelText("取消")
                .setOnPopClickListener(new CustomPopWindow.OnPopClickListener() {
                    @Override
                    public void onSure() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // When no activity handles the app details screen, the general
                            // settings page is the fallback.
                            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .showPopup();
    }
}
