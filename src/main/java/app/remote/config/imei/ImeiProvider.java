package app.remote.config.imei;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.talrevo.base.ybase.YBastApp;

/**
 * The device IMEI, or null where the system withholds it (no permission, API 29+).
 */
public final class ImeiProvider {
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        // SecurityException covers a missing permission or API 29+; UnsupportedOperationException
        // covers a device without telephony.
        try {
            TelephonyManager tm = (TelephonyManager) YBastApp.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getImei();
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }
}
