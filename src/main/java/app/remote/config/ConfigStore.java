package app.remote.config;

import android.content.Context;

import ad.position.PositionCache;
import app.settings.AppSettings;

import com.google.gson.Gson;
import com.talrevo.base.mode.YBJBean;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YConfigs;
import com.talrevo.base.yuts.YMmkvUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The values behind ConfigFacade, by its numeric keys: the app's own configuration, what the
 * maker's server sent (kept as JSON under "y_ser_config" so a restart reloads it) and the VIP state
 * the app's server reported. A key nobody has set has no value, so ConfigFacade's defaults apply.
 */
public final class ConfigStore {
    public static final String SER_CONFIG = "y_ser_config";
    /**
     * ConcurrentHashMap takes no null values, so putValue turns a null into removing the key.
     */
    private static final Map<Integer, Object> values = new ConcurrentHashMap<>();

    public static void init(Context c) {
        preload(c);
    }

    public static YBean getPositionBean(String posId) {
        return PositionCache.INSTANCE.findPosition(posId);
    }

    /**
     * Null means the key was never set, or was last set to null.
     */
    public static Object getValue(int key) {
        return values.get(key);
    }

    public static void putValue(int key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static void setLastPopTime(long v) {
        YMmkvUtils.set("last_pop_time", v);
    }

    /** Reloads the server config stored by applyServerConfig. */
    public static void refresh(Context c) {
        String json = YMmkvUtils.getString(SER_CONFIG);
        // With nothing stored, the server keys stay unset and ConfigFacade's defaults apply.
        if (!json.isEmpty()) {
            putServerValues(new Gson().fromJson(json, YBJBean.class));
        }
    }

    public static void setInterAdEnabled(boolean flag) {
        putValue(21, flag);
    }

    public static void applyConfigs(YConfigs configs) {
        // Same keys as preload's identity values; whichever call runs later wins.
        putValue(0, configs.getAppPackage());
        putValue(2, configs.getAppChannel());
        putValue(4, configs.getAppUid());
    }

    /** Allowed only when the caller allows it and the user accepted the protocol. */
    public static boolean isAllowed(Context c, boolean allowed) {
        // Boolean.TRUE.equals treats a missing key 35 as not accepted.
        return allowed && Boolean.TRUE.equals(getValue(35));
    }

    public static void setChannel(String cnl) {
        putValue(2, cnl);
    }

    /** Loads what is stored: the app's identity, VIP state and the last server config. */
    public static void preload(Context c) {
        AppSettings settings = AppSettings.getInstance();
        putValue(0, settings.getAppPackage());
        putValue(2, settings.getAppChannel());
        putValue(4, settings.getAppUid());
        putValue(51, settings.isUserVip());
        putValue(57, settings.getVipTime());
        // Server values go in before key 1 is set, so anything that checks key 1 also sees them.
        refresh(c);
        putValue(1, true);
    }

    /** Keeps the first server config: its values, its positions, and the JSON for a restart. */
    public static void applyServerConfig(YBJBean bean) {
        // Each call overwrites the stored JSON, so refresh reloads the latest config.
        YMmkvUtils.set(SER_CONFIG, new Gson().toJson(bean));
        putServerValues(bean);
        // A reply without positions leaves the cached ones as they are.
        if (bean.positions != null) {
            PositionCache.INSTANCE.savePositions(bean.positions);
        }
    }

    /**
     * Values go through putValue, so any null field removes its key and ConfigFacade's default
     * applies.
     */
    private static void putServerValues(YBJBean bean) {
        putValue(3, bean.isAppPay);
        putValue(34, bean.isShow);
        putValue(35, bean.protocoStatus);
        putValue(36, bean.isAppShow);
    }
}
