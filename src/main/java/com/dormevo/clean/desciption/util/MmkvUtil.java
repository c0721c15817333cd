/*
 * Static wrappers over the MMKV key-value store for primitive, string and byte-array values. Two
 * separate stores are used. The default instance serves set, the single-argument getters and the
 * Boolean, Double and String readers. An instance with ID "LOCK" in multi-process mode serves
 * setInt, setLong and the getInt/getLong overloads that take a default. A key must be read through
 * the same store it was written to.
 */
package com.dormevo.clean.desciption.util;

import com.tencent.mmkv.MMKV;

public class MmkvUtil {


    public static boolean getBoolean(String key) {
        return MMKV.defaultMMKV().decodeBool(key);
    }
    public static double getDouble(String key) {
        return MMKV.defaultMMKV().decodeDouble(key,0.0);
    }



    /**
     * Dispatches on the runtime type to the matching encode overload. Any other type, including
     * null, matches no branch and stores nothing.
     */
    public static void set(String key, Object data) {
        MMKV mmkv = MMKV.defaultMMKV();
        if (data instanceof Integer) {
            mmkv.encode(key, (Integer) data);
        } else if (data instanceof Long) {
            mmkv.encode(key, (Long) data);
        } else if (data instanceof Float) {
            mmkv.encode(key, (Float) data);
        } else if (data instanceof Double) {
            mmkv.encode(key, (Double) data);
        } else if (data instanceof Boolean) {
            mmkv.encode(key, (Boolean) data);
        } else if (data instanceof String) {
            mmkv.encode(key, (String) data);
        } else if (data instanceof byte[]) {
            mmkv.encode(key, (byte[]) data);
        }
    }
    public static void setInt(String key, int data) {
        // Writes to the "LOCK" store, so the value is read back by getInt(key, defaultValue), not
        // by getInt(key).
        MMKV.mmkvWithID("LOCK", MMKV.MULTI_PROCESS_MODE).encode(key, data);
    }
    public static void setLong(String key, long data) {
        MMKV.mmkvWithID("LOCK", MMKV.MULTI_PROCESS_MODE).encode(key, data);
    }
    public static int getInt(String key, int defaultValue) {
        return MMKV.mmkvWithID("LOCK",MMKV.MULTI_PROCESS_MODE).decodeInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return MMKV.mmkvWithID("LOCK",MMKV.MULTI_PROCESS_MODE).decodeLong(key, defaultValue);
    }


    public static boolean getBooleanNew(String key) {
        return MMKV.defaultMMKV().decodeBool(key, false);
    }


    /**
     * Reads the default store, so it sees ints saved through set, not through setInt.
     */
    public static int getInt(String key) {
        return MMKV.defaultMMKV().decodeInt(key);
    }

    public static long getLong(String key) {
        return MMKV.defaultMMKV().decodeLong(key);
    }

    public static String getString(String key) {
        return MMKV.defaultMMKV().decodeString(key);
    }

    public static double getDouble(String key, double defaultValue) {
        return MMKV.defaultMMKV().decodeDouble(key, defaultValue);
    }

}
