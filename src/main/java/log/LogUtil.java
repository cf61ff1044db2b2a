/*
 * Static helpers over android.util.Log under one tag; String.valueOf logs a null message as the
 * text null instead of throwing.
 */
package log;

import android.util.Log;

/**
 * The app's logger: writes values and caught exceptions to logcat under one tag.
 */
public class LogUtil {
    private static final String TAG = "ygw";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
