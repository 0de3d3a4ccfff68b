package app.account;

import android.content.Context;

/**
 * A source of the device's OAID.
 */
public interface ContentSource {

    /** Whether the source exists on this device. */
    boolean isSupported(Context context);

    /** Prepares the source; false when it cannot be reached. */
    boolean connect(Context context);

    /** The OAID, or null when the source gave none. */
    String getOaid(Context context);
}
