// Stand-in for a vendor's legacy OAID helper: this host has no vendor id service, so it answers
// "unsupported" and gives no id.
package device.security.openid.core.legacy;

import android.content.Context;

public final class LegacyOaidHelper {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
