/*
 * Reads the ringer mode from the system audio service to decide whether a sound may play; a
 * missing AudioManager counts as not allowed.
 */
package common;

import android.content.Context;
import android.media.AudioManager;

import com.melverix.common.base.BaseApplication;

/**
 * Device state checks.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /** True when the ringer is in normal mode (not silent, not vibrate). */
    public static boolean canPlaySound() {
        AudioManager am = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }
}
