package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Special;

/**
 * Stand-in for SoulPermission's special-permission callback (com.qw:soulpermission, not on Maven
 * Central).
 */
public interface SpecialPermissionListener {
    void onGranted(Special permission);

    void onDenied(Special permission);
}
