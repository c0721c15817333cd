package thirdparty.payment.sdk.lite.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the payment SDK's renamed device-identity reader (no artifact has this name):
 * IMSI, IMEI and MAC from the system services, "" where the system refuses them, and the network
 * type of the active connection.
 */
public class DeviceIdentity {
    private static DeviceIdentity instance;
    private final Context context;

    private DeviceIdentity(Context context) {
        this.context = context;
    }

    public static synchronized DeviceIdentity getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdentity(context.getApplicationContext());
        }
        return instance;
    }

    public String getImsi() {
        try {
            String v = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return v == null ? "" : v;
        } catch (Throwable e) {
            return "";
        }
    }

    public String getImei() {
        try {
            String v = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return v == null ? "" : v;
        } catch (Throwable e) {
            return "";
        }
    }

    public String getMac() {
        try {
            String v = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            return v == null ? "" : v;
        } catch (Throwable e) {
            return "";
        }
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return NetworkType.NONE;
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
        } catch (Throwable e) {
            return NetworkType.NONE;
        }
    }

    public enum NetworkType {
        NONE("none"), WIFI("WIFI"), MOBILE("MOBILE");

        private final String value;

        NetworkType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
