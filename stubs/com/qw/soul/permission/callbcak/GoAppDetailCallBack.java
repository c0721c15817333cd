package com.qw.soul.permission.callbcak;

import android.content.Intent;

/**
 * Stand-in for SoulPermission's back-from-app-details callback (com.qw:soulpermission, not on
 * Maven Central).
 */
public interface GoAppDetailCallBack {
    void onBackFromAppDetail(Intent data);
}
