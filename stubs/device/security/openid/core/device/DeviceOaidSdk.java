// Stand-in for a vendor device-id SDK (OAID): this host has no vendor id service, so it answers
// "unsupported" and gives no id.
package device.security.openid.core.device;

import android.content.Context;

public final class DeviceOaidSdk {
    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
