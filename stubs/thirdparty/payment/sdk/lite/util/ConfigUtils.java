package thirdparty.payment.sdk.lite.util;

import thirdparty.payment.sdk.lite.runtime.BizContext;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the payment SDK's renamed config helper (no artifact has this name): the response's
 * "extra" object, whose keys are copied into the config where the config lacks them.
 */
public class ConfigUtils {
    public static JSONObject parseExtra(BizContext biz, JSONObject root) {
        return root == null ? null : root.optJSONObject("extra");
    }

    public static void applyExtra(BizContext biz, JSONObject conf, JSONObject extra) {
        if (conf == null || extra == null) return;
        try {
            for (Iterator<String> it = extra.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!conf.has(key)) conf.put(key, extra.get(key));
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }
}
