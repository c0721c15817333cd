package com.qw.soul.permission.checker;

import com.qw.soul.permission.bean.Special;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for SoulPermission's special-permission checker (com.qw:soulpermission, not on Maven
 * Central): asks the system whether that special permission is held.
 */
public class SpecialChecker {
    private final Context context;
    private final Special special;

    public SpecialChecker(Context context, Special special) {
        this.context = context;
        this.special = special;
    }

    public boolean check() {
        switch (special) {
            case NOTIFICATION:
                return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
            case SYSTEM_ALERT:
                return Settings.canDrawOverlays(context);
            case UNKNOWN_APP_SOURCES:
                return context.getPackageManager().canRequestPackageInstalls();
            case WRITE_SETTINGS:
                return Settings.System.canWrite(context);
            default:
                return false;
        }
    }
}
