package com.qw.soul.permission.bean;

/**
 * Stand-in for SoulPermission's special-permission kinds (com.qw:soulpermission, not on Maven
 * Central).
 */
public enum Special {
    NOTIFICATION, SYSTEM_ALERT, UNKNOWN_APP_SOURCES, WRITE_SETTINGS
}
