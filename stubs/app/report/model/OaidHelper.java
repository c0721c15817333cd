// Stand-in for a vendor OAID helper: this host has no vendor id service, so it answers
// "unsupported" and gives no id.
package app.report.model;

import android.content.Context;

public final class OaidHelper {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
