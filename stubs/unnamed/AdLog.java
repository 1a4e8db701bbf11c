/*
 * Stand-in for the ad SDK's log; ads are not rebuilt. It writes to android.util.Log.
 */
package unnamed;

import android.util.Log;

public final class AdLog {
    private static final String TAG = "Ads";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
