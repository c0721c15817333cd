package thirdparty.payment.sdk.lite.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the payment SDK's renamed tid store (no artifact has this name): the app id (tid)
 * and client key the SDK's server hands out, kept in private preferences; empty until stored.
 */
public class AppInfo {
    private static AppInfo instance;
    private final SharedPreferences prefs;

    private AppInfo(Context context) {
        prefs = context.getSharedPreferences("alipay_tid_storage", Context.MODE_PRIVATE);
    }

    public static synchronized AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context.getApplicationContext());
        }
        return instance;
    }

    public String getAppId() {
        return prefs.getString("tid", "");
    }

    public String getClientKey() {
        return prefs.getString("client_key", "");
    }
}
