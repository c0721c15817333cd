package app.remote.config;

import android.content.Context;

import app.widget.WidgetHelper;

import com.google.gson.Gson;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YConfigs;
import com.talrevo.base.mode.YPriceBean;

import sdk.core.config.log.Logger;

import java.util.List;

/**
 * Typed access to the values held by {@link ConfigStore}, looked up by numeric key,
 * with a fallback default when a value is missing or has another type.
 */
public final class ConfigFacade {

    public static class Holder {
        public static final ConfigFacade INSTANCE = new ConfigFacade();

        public static ConfigFacade getInstance() {
            return Holder.INSTANCE;
        }

    }

    public ConfigFacade() {

    }

    public static ConfigFacade sharedInstance() {
        return ConfigFacade.Holder.getInstance();
    }

    public void init(Context c) {
        ConfigStore.init(c);
    }

    public YBean getYPositionDetail(String posId) {
        YBean bean = ConfigStore.getPositionBean(posId);
        Logger.log("getYPositionDetailBean:" + new Gson().toJson(bean));
        return bean;
    }

    public Boolean isInterTimePop() {
        Object v = ConfigStore.getValue(60);
        if (v != null && v instanceof Boolean) {
            Boolean b = (Boolean)v;
            Logger.log("isInterTimePop:" + b);
            return b;
        }
        return false;
    }

    public void setLastPopTime(long v) {
        ConfigStore.setLastPopTime(v);
    }

    public void refresh(Context c) {
        ConfigStore.refresh(c);
    }

    public void setInterAdEnabled(boolean flag) {
        ConfigStore.setInterAdEnabled(flag);
    }

    public void applyConfigs(YConfigs configs) {
        ConfigStore.applyConfigs(configs);
    }

    public boolean isAllowed(Context c, boolean allowed) {
        return ConfigStore.isAllowed(c, allowed);
    }

    public String getDeviceKey() {
        Object v = ConfigStore.getValue(56);
        if (v != null && v instanceof String) {
            return (String)v;
        }
        return "";
    }

    public void setChannel(String cnl) {
        ConfigStore.setChannel(cnl);
    }

    public String getChannel() {
        Object v = ConfigStore.getValue(2);
        if (v != null && v instanceof String) {
            String r = (String)v;
            Logger.log("getCnl:" + r);
            return r;
        }
        return "";
    }

    public void preload(Context c) {
        ConfigStore.preload(c);
    }

    public Boolean isInterTimePopVip() {
        Object v = ConfigStore.getValue(59);
        if (v != null && v instanceof Boolean) {
            Boolean b = (Boolean)v;
            Logger.log("isInterTimePop:" + b);
            return b;
        }
        return false;
    }

    public String getPackageName() {
        Object v = ConfigStore.getValue(0);
        if (v != null && v instanceof String) {
            String r = (String)v;
            Logger.log("getPkg:" + r);
            return r;
        }
        return "";
    }

    public int getLightInterTime() {
        Object v = ConfigStore.getValue(53);
        if (v != null && v instanceof Integer) {
            int r = (int) v;
            Logger.log("getYLightInterTime:" + r);
            return r;
        }
        return Integer.valueOf(WidgetHelper.decode(""));
    }

    public int getVipFirstInterTime() {
        Object v = ConfigStore.getValue(58);
        if (v != null && v instanceof Integer) {
            int r = (int) v;
            Logger.log("getVipRPFirstInterTime:" + r);
            return r;
        }
        return Integer.valueOf(WidgetHelper.decode(""));
    }

    public String getUserId() {
        Object v = ConfigStore.getValue(4);
        if (v != null && v instanceof String) {
            String r = (String)v;
            Logger.log("getUserId:" + r);
            return r;
        }
        return "";
    }

    public boolean isAppShow() {
        Object v = ConfigStore.getValue(36);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("getYAS:" + b);
            return b;
        }
        return true;
    }

    public int getDesktopMenuInterTime() {
        Object v = ConfigStore.getValue(31);
        if (v != null && v instanceof Integer) {
            int i = (int)v;
            Logger.log("getYDMInterTime:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(""));
    }

    public List<Integer> getCountdownOffList() {
        Object v = ConfigStore.getValue(16);
        if (v != null && v instanceof List) {
            List l = (List) v;
            Logger.log("getYCOff:" + new Gson().toJson(l));
            return l;
        }
        isAppPay();
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""));
    }

    public int getCountdownInterTime() {
        Object v = ConfigStore.getValue(14);
        if (v != null && v instanceof Integer) {
            int i = (int)v;
            Logger.log("getYCInterTime:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(!isAppPay() ? "" : ""));
    }

    public List<Integer>  getCountdownOnList() {
        Object v = ConfigStore.getValue(15);
        if (v != null && v instanceof List) {
            List l = (List) v;
            Logger.log("getYCOn:" + new Gson().toJson(l));
            return l;
        }
        isAppPay();
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""));
    }

    public boolean isCountdownShow() {
        Object v = ConfigStore.getValue(13);
        if (v != null && v instanceof Boolean) {
            Boolean b = (Boolean)v;
            Logger.log("getYCS:" + b);
            return b;
        }
        return true;
    }

    public int getDesktopTipInterTime() {
        Object v = ConfigStore.getValue(27);
        if (v != null && v instanceof Integer) {
            int i = (int)v;
            Logger.log("getYDTInterTime:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(""));
    }

    public boolean isDesktopShow() {
        Object v = ConfigStore.getValue(37);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("getYDS:" + b);
            return b;
        }
        return false;
    }

    public int getFloatWindowInterTime() {
        Object v = ConfigStore.getValue(28);
        if (v != null && v instanceof Integer) {
            int i = (int)v;
            Logger.log("getYFWInterTime:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(""));
    }

    public int getHomeInterTime() {
        Object v = ConfigStore.getValue(10);
        if (v != null && v instanceof Integer) {
            int i = (int)v;
            Logger.log("getYHInterTime:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(""));
    }

    public int getHomeDelayTime() {
        Object v = ConfigStore.getValue(11);
        if (v != null && v instanceof Integer) {
            int i = (int)v;
            Logger.log("getYHDelayTime:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(""));
    }

    public List<Integer> getHomeRules() {
        Object v = ConfigStore.getValue(12);
        if (v != null && v instanceof List) {
            List l = (List) v;
            Logger.log("getYHRules:" + new Gson().toJson(l));
            return l;
        }
        isAppPay();
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""));
    }


    public boolean isHomeShow() {
        Object v = ConfigStore.getValue(9);
        if (v != null && v instanceof Boolean) {
            Boolean b = (Boolean)v;
            Logger.log("getYHS:" + b);
            return b;
        }
        return true;
    }

    public String getKeyPackageName() {
        Object v = ConfigStore.getValue(48);
        if (v != null && v instanceof String) {
            String r = (String)v;
            Logger.log("getYKeyPkg:" + r);
            return r;
        }
        return "";
    }

    public List<Integer>  getInterOnList() {
        Object v = ConfigStore.getValue(23);
        if (v != null && v instanceof List) {
            List l = (List) v;
            Logger.log("getYIOn:" + new Gson().toJson(l));
            return l;
        }
        isAppPay();
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""));
    }

    public boolean isInterHomeShow() {
        Object v = ConfigStore.getValue(29);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("getYIHS:" + b);
            return b;
        }
        return false;
    }


    public int getInterTime() {
        Object v = ConfigStore.getValue(22);
        if (v != null && v instanceof Integer) {
            int i = (int)v;
            Logger.log("getYIInterTime:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(""));
    }

    public List<Integer>  getInterOffList() {
        Object v = ConfigStore.getValue(24);
        if (v != null && v instanceof List) {
            List l = (List) v;
            Logger.log("getYIOff:" + new Gson().toJson(l));
            return l;
        }
        isAppPay();
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""));
    }

    public boolean isInterShow() {
        Object v = ConfigStore.getValue(21);
        if (v != null && v instanceof Boolean) {
            Boolean b = (Boolean)v;
            Logger.log("getYIS:" + b);
            return b;
        }
        return true;
    }

    public String getInAppDownloadPath() {
        Object v = ConfigStore.getValue(45);
        if (v != null && v instanceof String) {
            String r = (String)v;
            Logger.log("getYInAppDownLoaPath:" + r);
            return r;
        }
        return "";
    }

    public YPriceBean getKeyBehaviors() {
        Object v = ConfigStore.getValue(47);
        if (v != null && v instanceof YPriceBean) {
            YPriceBean r = (YPriceBean)v;
            Logger.log("getYKeyBehaviors:" + new Gson().toJson(r));
            return r;
        }
        return null;
    }

    public boolean isShow() {
        Object v = ConfigStore.getValue(34);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("getYIsShow:" + b);
            return b;
        }
        return true;
    }

    public boolean isKeyDownloadSuccess() {
        Object v = ConfigStore.getValue(50);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("getYKeyDSuccess:" + b);
            return b;
        }
        return false;
    }

    public String getKeyDownloadUrl() {
        Object v = ConfigStore.getValue(49);
        if (v != null && v instanceof String) {
            String r = (String)v;
            Logger.log("getYKeyDUrl:" + r);
            return r;
        }
        return "";
    }

    public boolean isLightSwitchOn() {
        Object v = ConfigStore.getValue(8);
        if (v != null && v instanceof Boolean) {
            Boolean b = (Boolean)v;
            Logger.log("getYLightSwitch:" + b);
            return b;
        }
        return true;
    }

    public int getLightInterTimeDefault() {
        Object v = ConfigStore.getValue(7);
        if (v != null && v instanceof Integer) {
            int i = (int)v;
            Logger.log("getYLightInterTime:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(""));
    }

    public YPriceBean getKeyBehaviorsExtra() {
        Object v = ConfigStore.getValue(55);
        if (v != null && v instanceof YPriceBean) {
            YPriceBean r = (YPriceBean)v;
            Logger.log("getYKeyBehaviors:" + new Gson().toJson(r));
            return r;
        }
        return null;
    }

    public List<Integer> getLightLoops() {
        Object v = ConfigStore.getValue(6);
        if (v != null && v instanceof List) {
            List l = (List) v;
            Logger.log("getYLightLoops:" + new Gson().toJson(l));
            return l;
        }
        isAppPay();
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""));
    }

    public List<Integer> getLightTime() {
        Object v = ConfigStore.getValue(5);
        if (v != null && v instanceof List) {
            List l = (List) v;
            Logger.log("getYLightTime:" + new Gson().toJson(l));
            return l;
        }
        isAppPay();
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""));
    }

    public int getTimeout() {
        Object v = ConfigStore.getValue(30);
        if (v != null && v instanceof Integer) {
            int i = (int)v;
            Logger.log("getYTOTimeout:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(""));
    }

    public long getUserVipTime() {
        Object v = ConfigStore.getValue(57);
        if (v != null && v instanceof Long) {
            long i = (long)v;
            Logger.log("YUserVipIime:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(""));
    }

    public int getWallpaperInterTime() {
        Object v = ConfigStore.getValue(18);
        if (v != null && v instanceof Integer) {
            int i = (int)v;
            Logger.log("getYWInterTime:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(""));
    }

    public List<Integer> getWallpaperOffList() {
        Object v = ConfigStore.getValue(20);
        if (v != null && v instanceof List) {
            List l = (List) v;
            Logger.log("getYWOff:" + new Gson().toJson(l));
            return l;
        }
        isAppPay();
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""));
    }

    public List<Integer>  getWallpaperOnList() {
        Object v = ConfigStore.getValue(19);
        if (v != null && v instanceof List) {
            List l = (List) v;
            Logger.log("getYWOn:" + new Gson().toJson(l));
            return l;
        }
        isAppPay();
        return WidgetHelper.loadIntList(null, WidgetHelper.decode(""));
    }

    public int getWallpaperPreviewInterTime() {
        Object v = ConfigStore.getValue(26);
        if (v != null && v instanceof Integer) {
            int i = (int)v;
            Logger.log("getYWPInterTime:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(!isAppPay() ? "" : ""));
    }

    public boolean isWallpaperPreviewShow() {
        Object v = ConfigStore.getValue(25);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("getYWPS:" + b);
            return b;
        }
        return true;
    }

    public boolean isWallpaperPreviewSet() {
        Object v = ConfigStore.getValue(33);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("getYWPSS:" + b);
            return b;
        }
        return false;
    }

    public boolean isWallpaperShow() {
        Object v = ConfigStore.getValue(17);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("getYWS:" + b);
            return b;
        }
        return true;
    }

    public boolean isAppPay() {
        Object v = ConfigStore.getValue(3);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("isAppPay:" + b);
            return b;
        }
        return false;
    }

    public boolean isBjFileExist() {
        Object v = ConfigStore.getValue(52);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("isYBjFileExistx:" + b);
            return b;
        }
        return false;
    }

    public boolean isInitialized() {
        Object v = ConfigStore.getValue(1);
        if (v != null && v instanceof Boolean) {
            return (Boolean)v;
        }
        return false;
    }

    public boolean isMarker() {
        Object v = ConfigStore.getValue(46);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("isYMarker:" + b);
            return b;
        }
        return false;
    }

    public boolean isPayChannelNative() {
        Object v = ConfigStore.getValue(44);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("isYPayChannelNative:" + b);
            return b;
        }
        return false;
    }

    public int getRewardInterTime() {
        Object v = ConfigStore.getValue(32);
        if (v != null && v instanceof Integer) {
            int i = (int)v;
            Logger.log("getYRPInterTime:" + i);
            return i;
        }
        return Integer.valueOf(WidgetHelper.decode(!isAppPay() ? "" : ""));
    }

    public boolean isTagDesktop() {
        Object v = ConfigStore.getValue(39);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("isYTagDesktop:" + b);
            return b;
        }
        return false;
    }

    public boolean isTagDeviceManager() {
        Object v = ConfigStore.getValue(42);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("isYTagDeviceMag:" + b);
            return b;
        }
        return false;
    }

    public boolean isTagIcon() {
        Object v = ConfigStore.getValue(40);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("isYTagIcon:" + b);
            return b;
        }
        return false;
    }

    public boolean isTagInstall() {
        Object v = ConfigStore.getValue(41);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("isYTagInst:" + b);
            return b;
        }
        return false;
    }

    public boolean isTagWallpaper() {
        Object v = ConfigStore.getValue(43);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("isYTagWallpaper:" + b);
            return b;
        }
        return false;
    }

    public boolean isProtocolAccepted() {
        Object v = ConfigStore.getValue(35);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("isYProtocoStatus:" + b);
            return b;
        }
        return false;
    }

    public boolean isUserVip() {
        Object v = ConfigStore.getValue(51);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("isYUserVip:" + b);
            return b;
        }
        return false;
    }

    public boolean isTagApp() {
        Object v = ConfigStore.getValue(38);
        if (v != null && v instanceof Boolean) {
            boolean b = (boolean)v;
            Logger.log("isYTagApp:" + b);
            return b;
        }
        return false;
    }

}
