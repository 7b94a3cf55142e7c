/*
 * Writes debug-level messages under one tag; debug and log are aliases that call d.
 */
package common.log.util;

import android.util.Log;

/** The app's debug log (tag "fye"). */
public class AppLog {

    private static final String TAG = "fye";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }
}
