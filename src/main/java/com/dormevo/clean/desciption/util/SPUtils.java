package com.dormevo.clean.desciption.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevo.clean.desciption.app.MyYHApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences by file name; one instance per name.
 */
public final class SPUtils {

    /**
     * Guarded by the synchronized getInstance, the only place it is touched.
     */
    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();
    private final SharedPreferences sp;

    private SPUtils(String spName) {
        // With MODE_PRIVATE, only this app can read the file.
        sp = MyYHApplication.Companion.getCONTEXT().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /** The default file, "spUtils". */
    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    public static synchronized SPUtils getInstance(String spName) {
        SPUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            SP_UTILS_MAP.put(spName, spUtils);
        }
        return spUtils;
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, and reads see the new value at once.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** The stored string, or "" if there is none. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
