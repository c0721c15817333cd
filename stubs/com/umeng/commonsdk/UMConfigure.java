package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's configuration (analytics services are not rebuilt):
 * records for which application analytics were set up, sends nothing.
 */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static Context initializedFor;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initializedFor = context.getApplicationContext();
    }

    public static void setProcessEvent(boolean enabled) {
    }

    public static boolean isInit(Context context) {
        return initializedFor != null && initializedFor == context.getApplicationContext();
    }
}
