package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

/**
 * Stand-in for SoulPermission's runtime-permission callback (com.qw:soulpermission, not on Maven
 * Central).
 */
public interface RequestPermissionListener {
    void onPermissionResult(Permission[] permissions);
}
