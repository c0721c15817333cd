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

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }
}
