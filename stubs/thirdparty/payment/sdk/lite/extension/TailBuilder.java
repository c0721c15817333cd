package thirdparty.payment.sdk.lite.extension;

import thirdparty.payment.sdk.lite.runtime.BizContext;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the payment SDK's renamed user-agent tail builder (no artifact has this name): the
 * tail names the client key and the app's package; there is none without a client key.
 */
public class TailBuilder {
    public static String getBaseInfo(BizContext biz, Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String build(BizContext biz, Context context, String clientKey, String baseInfo) {
        if (TextUtils.isEmpty(clientKey)) {
            return "";
        }
        return clientKey + ";" + baseInfo;
    }
}
