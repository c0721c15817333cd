package com.talrevo.base.yuts;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.dormevo.clean.desciption.util.MmkvUtil;
import com.tencent.mmkv.MMKV;

/**
 * The maker SDK's key-value helpers over the default MMKV store.
 */
public final class YMmkvUtils {
    public static void set(String key, Object value) {
        MmkvUtil.set(key, value);
    }

    /** Stores the parcelled bytes, Base64-encoded. */
    public static void setParcelable(String key, Parcelable value) {
        // The Parcel comes from a pool and must be recycled even when writing fails.
        Parcel parcel = Parcel.obtain();
        try {
            // The stored bytes are whatever the class's own writeToParcel writes, so changing that
            // method changes what reads back.
            value.writeToParcel(parcel, 0);
            set(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    /** Null when nothing is stored under the key. */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> clazz) {
        // Reads go straight to the default store, while set goes through MmkvUtil; both must use
        // the same store for a read to find a value.
        String data = MMKV.defaultMMKV().decodeString(key);
        if (data == null) {
            return null;
        }
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so rewind before reading.
            parcel.setDataPosition(0);
            // CREATOR must be a public static field of clazz; otherwise the lookup fails and
            // IllegalArgumentException is thrown.
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) clazz.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " has no CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }

    public static int getInt(String key) {
        // MMKV gives 0 for a missing key, so use the two-argument form to tell a missing key from
        // a stored 0.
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
        // A missing key gives an empty string, never null.
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        String value = MMKV.defaultMMKV().decodeString(key);
        return value == null ? defaultValue : value;
    }
}
