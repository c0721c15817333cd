package thirdparty.payment.sdk.lite.util;

import android.util.Log;

/**
 * Stand-in for the payment SDK's renamed logger (no artifact has this name): writes to the
 * Android log.
 */
public class ExceptionLogger {
    public static void logException(Throwable t) {
        Log.e("mspl", "exception", t);
    }

    public static void logWarn(String tag, String msg) {
        Log.w("mspl", tag + " " + msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d("mspl", tag + " " + msg);
    }
}
