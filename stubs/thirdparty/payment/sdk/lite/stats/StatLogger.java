package thirdparty.payment.sdk.lite.stats;

import thirdparty.payment.sdk.lite.runtime.BizContext;

import android.util.Log;

/**
 * Stand-in for the payment SDK's renamed statistics logger (no artifact has this name; its
 * uploads are not rebuilt): events and errors go to the Android log.
 */
public class StatLogger {
    public static void logEvent(BizContext biz, String type, String event) {
        Log.i("mspstat", type + "|" + event);
    }

    public static void logError(BizContext biz, String type, String event, String detail) {
        Log.w("mspstat", type + "|" + event + "|" + detail);
    }
}
