/*
 * Writes and reads encoded string values in a named private preferences file, encoding on write
 * and decoding on read with the same StringCodec key. Both methods lock on the SecurePrefs class.
 * Bad arguments or any thrown error become a silent no-op on write or a null result on read.
 */
package app.prefs;

import app.codec.StringCodec;
import app.util.ReportUtil;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * SharePreference读写某类文件的操作
 */
public class SecurePrefs {

    public static void writeSecure(Context context, String fileName, String key, String value) {
        synchronized (SecurePrefs.class) {
            if (ReportUtil.isEmpty(fileName) || ReportUtil.isEmpty(key) || context == null)
                return;
            try {
                String encoded = StringCodec.encode(StringCodec.getKey(), value);
                Map<String, String> map = new HashMap<>();
                map.put(key, encoded);
                PrefsAccess.putAll(context, fileName, map);
            } catch (Throwable ignored) {
            }
        }
    }

    public static String readSecure(Context context, String fileName, String key) {
        synchronized (SecurePrefs.class) {
            if (context == null || ReportUtil.isEmpty(fileName) || ReportUtil.isEmpty(key))
                return null;
            try {
                // A missing key yields the empty default, which is treated as absent and returns
                // null without decoding.
                String encoded = PrefsAccess.getString(context, fileName, key, "");
                if (!ReportUtil.isEmpty(encoded)) {
                    return StringCodec.decode(StringCodec.getKey(), encoded);
                }
            } catch (Throwable ignored) {
            }
            return null;
        }
    }
}
