package app.prefs;

import app.codec.StringCodec;
import app.util.ReportUtil;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 编码写入操作
 */
public final class PrefsWriter {

    /**
     * Here def is the preference key and key is the plain value to encode.
     */
    public static synchronized void saveEncoded(Context context, String fname, String def, String key) {
        if (ReportUtil.isEmpty(fname) || ReportUtil.isEmpty(def) || context == null)
            return;
        try {
            // Errors while encoding or writing are swallowed.
            String valueStr = StringCodec.encode(StringCodec.getKey(), key);
            Map<String, String> map = new HashMap<String, String>();
            map.put(def, valueStr);
            PrefsAccess.putAll(context, fname, map);
        } catch (Throwable ignored) {
        }
    }
}
