// Stand-in for the generic OAID SDK: this host has no id service, so init answers "unsupported"
// (any code other than 1) and no id is given.
package device.security.openid.core.sdk;

import android.content.Context;

public final class OaidSdk {
    public static final int UNSUPPORTED = 0;

    public int init(Context context, Object listener) {
        return UNSUPPORTED;
    }

    public boolean isSupported() {
        return false;
    }

    public String getOaid() {
        return null;
    }
}
