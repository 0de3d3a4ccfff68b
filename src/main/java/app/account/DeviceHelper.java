/*
 * Small lookups of device and app facts. Failures become "" (or null for a null context) instead
 * of exceptions, so callers can use the results directly.
 */
package app.account;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Device and application facts for the account helpers.
 */
public class DeviceHelper {
    /**
     * Eagerly created shared instance; the class has no instance fields, so one instance serves
     * everyone.
     */
    private static final DeviceHelper INSTANCE = new DeviceHelper();

    public static DeviceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The application's label, or "" when it cannot be read.
     */
    public static String getAppName(Context context) {
        try {
            // Because Throwable is caught, any failure, even an Error, yields "".
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * The build's display id (Build.DISPLAY), never null.
     */
    public String getDisplayVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    /**
     * The ROM name used when no known ROM property is set: the manufacturer in upper case.
     */
    public String getFallbackRom() {
        // Locale.ROOT keeps upper-casing the same under every device locale. A Turkish locale, for
        // example, would otherwise map "i" to a dotted capital.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
    }

    public String getPackageName(Context context) {
        // A null context gives null here, not "".
        return context == null ? null : context.getPackageName();
    }
}
