// Stand-in for the vendor OpenID SDK (OUID/OAID): this host has no vendor id service, so it answers
// "unsupported" and gives no id.
package vendor.deviceid.impl.support.sdk.state;

import android.content.Context;

public final class IdentifierManager {
    public static final class Holder {
        public static final IdentifierManager INSTANCE = new IdentifierManager();
    }

    public boolean isSupported(Context context) {
        return false;
    }

    public String getId(Context context, String type) {
        return null;
    }
}
