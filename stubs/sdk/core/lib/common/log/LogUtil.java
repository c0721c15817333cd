package sdk.core.lib.common.log;

import android.util.Log;

/**
 * Stand-in for the payment SDK's internal exception logger (a renamed SDK class no artifact
 * carries): writes the exception to the Android log.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void logException(Throwable throwable) {
        Log.e("LogUtil", "exception", throwable);
    }
}
