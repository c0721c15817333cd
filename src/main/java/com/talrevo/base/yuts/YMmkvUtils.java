package com.talrevo.base.yuts;

import com.dormevo.clean.desciption.util.MmkvUtil;
import com.tencent.mmkv.MMKV;

/**
 * The maker SDK's key-value helpers over the default MMKV store.
 */
public final class YMmkvUtils {
    public static void set(String key, Object value) {
        MmkvUtil.set(key, value);
    }

    public static int getInt(String key) {
        return MMKV.defaultMMKV().decodeInt(key);
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public static long getLong(String key) {
        return MMKV.defaultMMKV().decodeLong(key);
    }

    public static boolean getBoolean(String key) {
        return MMKV.defaultMMKV().decodeBool(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        String value = MMKV.defaultMMKV().decodeString(key);
        return value == null ? defaultValue : value;
    }
}
