package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

/**
 * Stand-in for SoulPermission's Permission result (com.qw:soulpermission, not on Maven Central).
 */
public class Permission {
    public final String permissionName;
    public final int grantResult;
    public final boolean shouldRationale;

    public Permission(String permissionName, int grantResult, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        this.shouldRationale = shouldRationale;
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }
}
