/*
 * Opens a privacy document URL in whichever app handles ACTION_VIEW for it, passing the title as
 * an extra.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a privacy document.
 */
public class PrivacyActivityLauncher {
    public static final String EXTRA_TITLE = "title";

    /**
     * Starts a viewer for url with the title as extra; an empty url or a missing viewer is logged.
     */
    public static void start(Context context, String url, String title) {
        // A null context or an empty url returns silently, without logging.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra(EXTRA_TITLE, title);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // without it, startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            SdkLogger.e("PrivacyActivityLauncher", "start Exception_e=", e);
        }
    }
}
