package sdk.core.config.log;

import android.util.Log;

/**
 * Debug log of the maker's config SDK.
 */
public final class Logger {
    public static void log(String msg) {
        // Logged at debug level under the fixed tag YSky.
        Log.d("YSky", msg);
    }
}
