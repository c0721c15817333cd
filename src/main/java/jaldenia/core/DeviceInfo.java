package jaldenia.core;

import app.pay.config.RegionConfig;
import jaldenia.constants.GatewayConstants;
import thirdparty.payment.sdk.lite.device.AppInfo;
import thirdparty.payment.sdk.lite.extension.TailBuilder;
import thirdparty.payment.sdk.lite.runtime.BizContext;
import thirdparty.payment.sdk.lite.runtime.GlobalContext;
import thirdparty.payment.sdk.lite.util.DeviceIdentity;
import thirdparty.payment.sdk.lite.util.RandomStrings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Random;

public class DeviceInfo {
    /**
     * Set by getInstance on its first call and reused afterwards.
     */
    public static volatile DeviceInfo instance;
    /**
     * Fixed prefix holding OS, kernel, locale, display, screen and text-size values, built on the
     * first buildUserAgent call and reused unchanged, so later device changes do not show up in
     * it.
     */
    public String userAgent;
    /**
     * Only updated when a non-null AppInfo is passed, so a later call without one still writes the
     * previous id, or the text "null" if none was ever seen.
     */
    public String appId;
    public String sdkName;

    public DeviceInfo() {
        this.sdkName = "sdk-and-lite";
        // Outside the China region the region value is appended, e.g. a region X gives
        // "sdk-and-lite_X".
        String region = RegionConfig.getRegion();
        if (!RegionConfig.isChinaRegion()) {
            this.sdkName = this.sdkName + "_" + region;
        }
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Null or empty keys are ignored; otherwise the key is written under "trideskey" with apply
     * (an asynchronous write) and also swapped into the in-memory RSA key, so readers see it
     * before the write reaches disk.
     */
    public static synchronized void saveTridesKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            PreferenceManager.getDefaultSharedPreferences(GlobalContext.getInstance().getContext()).edit().putString("trideskey", key).apply();
            GatewayConstants.rsaPublicKey = key;
        }
    }

    /**
     * Emits the cached prefix followed by the live values in a fixed positional order; the "("
     * opened in the prefix is closed only by the final ")", so every field sits inside the
     * parentheses.
     */
    public String buildUserAgent(BizContext req, AppInfo appInfo, boolean forPost) {
        Context ctx = GlobalContext.getInstance().getContext();
        DeviceIdentity identity = DeviceIdentity.getInstance(ctx);
        if (TextUtils.isEmpty(this.userAgent)) {
            this.userAgent = "Msp/15.8.15 (" + RandomStrings.getOsVersion() + ";" + RandomStrings.getKernelVersion() + ";" + RandomStrings.getLocale(ctx) + ";" + RandomStrings.getDisplayInfo(ctx) + ";" + RandomStrings.getScreenSize(ctx) + ";" + getTextSizeString(ctx);
        }

        String networkType = DeviceIdentity.getNetworkType(ctx).getValue();
        String networkName = RandomStrings.getNetworkInfo(ctx);
        String defaultFlag = getDefaultFlag();
        String imsi = identity.getImsi();
        String imei = identity.getImei();
        String virtualImsi = getVirtualImsi();
        String virtualImei = getVirtualImei();
        if (appInfo != null) {
            this.appId = appInfo.getAppId();
        }

        // Semicolons in manufacturer and model are replaced by spaces so they cannot split a
        // field, e.g. "A;B" becomes "A B".
        String manufacturer = Build.MANUFACTURER.replace(";", " ");
        String model = Build.MODEL.replace(";", " ");
        boolean isRooted = GlobalContext.isRooted();
        String mac = identity.getMac();
        String reserve5 = getReserveValue();
        String reserve6 = getDefaultCode();
        StringBuilder sb = new StringBuilder();
        sb.append(this.userAgent);
        sb.append(";");
        sb.append(networkType);
        sb.append(";");
        sb.append(networkName);
        sb.append(";");
        sb.append(defaultFlag);
        sb.append(";");
        sb.append(imsi);
        sb.append(";");
        sb.append(imei);
        sb.append(";");
        sb.append(this.appId);
        sb.append(";");
        sb.append(manufacturer);
        sb.append(";");
        sb.append(model);
        sb.append(";");
        // Written as the text "true" or "false".
        sb.append(isRooted);
        sb.append(";");
        sb.append(mac);
        sb.append(";");
        // This placeholder holds its own ";", so it fills two positions with "-1".
        sb.append(getNetworkPlaceholder());
        sb.append(";");
        sb.append(this.sdkName);
        sb.append(";");
        sb.append(virtualImsi);
        sb.append(";");
        sb.append(virtualImei);
        sb.append(";");
        sb.append(reserve5);
        sb.append(";");
        sb.append(reserve6);
        // The tail is added only when an AppInfo was passed and TailBuilder returns non-empty
        // text; it uses the client key of AppInfo.getInstance(ctx), not the passed object, and is
        // set off by ";;;".
        if (appInfo != null) {
            String bi = TailBuilder.getBaseInfo(req, ctx);
            String tail = TailBuilder.build(req, ctx, AppInfo.getInstance(ctx).getClientKey(), bi);
            if (!TextUtils.isEmpty(tail)) {
                sb.append(";;;");
                sb.append(tail);
            }
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Returns "(package;versionCode)", e.g. "(com.example;42)", and an empty string for a null
     * context or any lookup failure.
     */
    public static String getPackageVersionTag(Context ctx) {
        if (ctx != null) {
            try {
                String pkg = ctx.getPackageName();
                int versionCode = ctx.getPackageManager().getPackageInfo(pkg, 0).versionCode;
                return "(" + pkg + ";" + versionCode + ")";
            } catch (Exception e) {
            }
        }

        return "";
    }

    /**
     * On first use, the real IMEI is taken when a client key exists and a random id otherwise; the
     * result is stored, so every later call returns that first value.
     */
    public static String getVirtualImei() {
        Context ctx = GlobalContext.getInstance().getContext();
        SharedPreferences sp = ctx.getSharedPreferences("virtualImeiAndImsi", 0);
        String id = sp.getString("virtual_imei", null);
        if (!TextUtils.isEmpty(id)) {
            return id;
        } else {
            String imei = AppInfo.getInstance(ctx).getClientKey();
            if (TextUtils.isEmpty(imei)) {
                id = generateRandomId();
            } else {
                id = DeviceIdentity.getInstance(ctx).getImei();
            }

            sp.edit().putString("virtual_imei", id).apply();
            return id;
        }
    }

    /**
     * Same storing rule as getVirtualImei, but without a client key it first tries the device
     * token before falling back to a random id.
     */
    public static String getVirtualImsi() {
        Context ctx = GlobalContext.getInstance().getContext();
        SharedPreferences sp = ctx.getSharedPreferences("virtualImeiAndImsi", 0);
        String id = sp.getString("virtual_imsi", null);
        if (!TextUtils.isEmpty(id)) {
            return id;
        } else {
            String imei = AppInfo.getInstance(ctx).getClientKey();
            if (TextUtils.isEmpty(imei)) {
                String imsi = GlobalContext.getInstance().getDeviceToken();
                if (!TextUtils.isEmpty(imsi) && imsi.length() >= 18) {
                    // Takes the 15 characters at indexes 3 through 17, e.g. a 20-character token
                    // loses its first 3 and last 2 characters.
                    id = imsi.substring(3, 18);
                } else {
                    id = generateRandomId();
                }
            } else {
                id = DeviceIdentity.getInstance(ctx).getImsi();
            }

            sp.edit().putString("virtual_imsi", id).apply();
            return id;
        }
    }

    /**
     * Hex of the current millis followed by a random number in 1000–9999, e.g. millis 255 and
     * random 4321 give "ff4321".
     */
    public static String generateRandomId() {
        return Long.toHexString(System.currentTimeMillis()) + (new Random().nextInt(9000) + 1000);
    }

    public static String getTextSizeString(Context ctx) {
        // Creates a throwaway TextView and reports its default text size in pixels, e.g. 42.0f
        // becomes "42.0".
        float fontScale = (new TextView(ctx)).getTextSize();
        return Float.toString(fontScale);
    }

    /**
     * Fixed values filling their descriptor positions; they do not depend on the device.
     */
    public static String getNetworkPlaceholder() {
        return "-1;-1";
    }

    public static String getDefaultFlag() {
        return "1";
    }

    public static String getDefaultCode() {
        return "00";
    }

    public static String getReserveValue() {
        return "-1";
    }
}
