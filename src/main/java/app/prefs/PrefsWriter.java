/*
 * Encodes a value with StringCodec's key and stores it under one key in a named private
 * preferences file. An empty name or key, a null context, or any error leaves the file unchanged.
 */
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
     * Locks on PrefsWriter, not SecurePrefs, so this and SecurePrefs.writeSecure do not exclude
     * each other.
     */
    public static synchronized void saveEncoded(Context context, String fileName, String key, String value) {
        if (ReportUtil.isEmpty(fileName) || ReportUtil.isEmpty(key) || context == null)
            return;
        try {
            String valueStr = StringCodec.encode(StringCodec.getKey(), value);
            Map<String, String> map = new HashMap<String, String>();
            map.put(key, valueStr);
            PrefsAccess.putAll(context, fileName, map);
        } catch (Throwable ignored) {
        }
    }
}
