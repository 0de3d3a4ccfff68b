/*
 * Logs an error with the exception's text appended to the message, plus its stack trace.
 */
package app.account;

import android.util.Log;

public class SdkLogger {

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, msg + e, e);
    }
}
