/*
 * Thin helpers over a named private SharedPreferences file. getString reads one key with a
 * fallback value, and putAll writes every map entry through a single editor.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * 获取应用私有目录的sp文件
 */
public final class PrefsAccess {

    /**
     * 读取 SharePreference
     */
    public static String getString(Context context, String fileName, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    /**
     * 写入 SharePreference
     */
    public static void putAll(Context context, String fileName, Map<String, String> map) {
        SharedPreferences.Editor edit = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (edit != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                edit.putString(key, map.get(key));
            }
            // commit writes to disk synchronously; its success result is ignored, so a failed
            // write goes unnoticed.
            edit.commit();
        }
    }
}
