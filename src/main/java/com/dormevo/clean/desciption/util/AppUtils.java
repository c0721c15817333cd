package com.dormevo.clean.desciption.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dormevo.clean.desciption.app.MyYHApplication;

/**
 * Facts about this app's own package, read through the application context.
 */
public final class AppUtils {

    /** The versionName of this app, or "" if it cannot be read. */
    public static String getAppVersionName() {
        Context context = MyYHApplication.Companion.getCONTEXT();
        try {
            // Flags 0, since only versionName is read.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The label of this app, or "" if it cannot be read. */
    public static String getAppName() {
        Context context = MyYHApplication.Companion.getCONTEXT();
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // Guards a null label so callers always get a string.
        return label == null ? "" : label.toString();
    }
}
