package com.qw.soul.permission.request;

import com.qw.soul.permission.callbcak.RequestPermissionListener;

/**
 * Stand-in for SoulPermission's permission-request interface (com.qw:soulpermission, not on Maven
 * Central), with the one action the fragment offers.
 */
public interface IPermissionActions {
    void requestPermissions(String[] permissions, RequestPermissionListener listener);
}
