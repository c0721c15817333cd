package com.qw.soul.permission.debug;

import android.util.Log;

/**
 * Stand-in for SoulPermission's debug logger (com.qw:soulpermission, not on Maven Central).
 */
public final class PermissionDebug {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
