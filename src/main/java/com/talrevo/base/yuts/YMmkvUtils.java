package com.talrevo.base.yuts;

import com.tencent.mmkv.MMKV;

/**
 * The maker SDK's key-value helpers over the default MMKV store.
 */
public final class YMmkvUtils {
    public static void set(String key, Object value) {
        MMKV mmkv = MMKV.defaultMMKV();
        if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else {
            mmkv.encode(key, String.valueOf(value));
        }
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }
}
