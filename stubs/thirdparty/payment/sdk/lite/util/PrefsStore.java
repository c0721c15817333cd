package thirdparty.payment.sdk.lite.util;

import thirdparty.payment.sdk.lite.runtime.BizContext;

import android.content.Context;

/**
 * Stand-in for the payment SDK's renamed preference store (no artifact has this name): plain
 * strings in the SDK's private preferences file.
 */
public class PrefsStore {
    private static final String FILE = "alipay_cashier_prefs";

    public static synchronized String read(BizContext biz, Context context, String key, String def) {
        if (context == null) return def;
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, def);
    }

    public static synchronized void write(BizContext biz, Context context, String key, String value) {
        if (context == null) return;
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
