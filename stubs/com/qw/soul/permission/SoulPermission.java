package com.qw.soul.permission;

import android.app.Application;

/**
 * Stand-in for SoulPermission's entry class (com.qw:soulpermission, not on Maven Central): holds
 * the Application that InitProvider hands it at start.
 */
public final class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();
    private Application context;

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void autoInit(Application application) {
        this.context = application;
    }

    public Application getContext() {
        return context;
    }
}
