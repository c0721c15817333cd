package app.remote.config.util;

import android.os.Build;

/**
 * ROM check for the finger guide: the ROMs whose settings screens need the guide's other layout.
 */
public final class RomUtils {
    public static boolean isMatchedRom() {
        String brand = Build.MANUFACTURER;
        // The maker is compared ignoring case, so "Xiaomi" and "XIAOMI" both match.
        return "xiaomi".equalsIgnoreCase(brand) || "redmi".equalsIgnoreCase(brand);
    }
}
