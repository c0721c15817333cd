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
    public static String getString2(Context context, String fname, String def, String key) {
        SharedPreferences preferences = context.getSharedPreferences(fname, Context.MODE_PRIVATE);
        // The parameter named def is the preference key and key is the default value.
        return preferences.getString(def, key);
    }

    /**
     * 写入 SharePreference
     */
    public static void putAll(Context context, String fname, Map<String, String> map) {
        SharedPreferences.Editor edit = context.getSharedPreferences(fname, Context.MODE_PRIVATE).edit();
        if (edit != null) {
            Set<String> keys = map.keySet();
            for (String str : keys) {
                edit.putString(str, map.get(str));
            }
            // commit writes synchronously, so this blocks until the file is saved.
            edit.commit();
        }
    }
}
