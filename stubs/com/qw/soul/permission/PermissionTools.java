package com.qw.soul.permission;

import android.app.Activity;

/**
 * Stand-in for SoulPermission's PermissionTools (com.qw:soulpermission, not on Maven Central).
 */
public final class PermissionTools {
    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
