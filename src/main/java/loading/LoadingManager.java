/*
 * Keeps one non-cancelable progress dialog for the whole app. show builds a new one on the given
 * activity unless one is already showing, and dismiss closes it and forgets it so the next show
 * starts fresh.
 */
package loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The one blocking loading dialog of the app.
 */
public final class LoadingManager {
    private static final LoadingManager INSTANCE = new LoadingManager();
    private Dialog dialog;

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        // A finishing activity cannot host a new window, and a second call while a dialog shows is
        // ignored, even for another activity.
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // The transparent background leaves only the spinner visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window's activity is already gone
            }
            // Cleared even when dismissal failed, so a stale dialog never blocks the next show.
            dialog = null;
        }
    }
}
