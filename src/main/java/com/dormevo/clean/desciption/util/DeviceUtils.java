package com.dormevo.clean.desciption.util;

import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device facts for request headers and reports.
 */
public final class DeviceUtils {

    private static final String KEY_UDID = "unique_device_id";

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    /** Android release name, e.g. "15". */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /**
     * Hardware address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when it cannot be read (Android 6+
     * hides it from apps, so "" is the usual answer there).
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only wlan0 is read, and the first one found decides the answer.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // %02x prints a byte as unsigned, so -1 gives "ff" and 10 gives "0a".
                    sb.append(String.format("%02x", b));
                }
                String address = sb.toString();
                // Android returns this fixed placeholder in place of the real address, so it is
                // treated as unknown.
                return "02:00:00:00:00:00".equals(address) ? "" : address;
            }
        } catch (Exception ignored) {
        }
        // Reached when there is no wlan0 interface or the lookup threw.
        return "";
    }

    /**
     * An id made once per install and kept in the key-value store, so it stays the same across
     * restarts of the app.
     */
    public static synchronized String getUniqueDeviceId() {
        // The method is synchronized so two first calls at once cannot each make and store a
        // different id.
        String id = MmkvUtil.getString(KEY_UDID);
        if (TextUtils.isEmpty(id)) {
            // 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            MmkvUtil.set(KEY_UDID, id);
        }
        return id;
    }
}
