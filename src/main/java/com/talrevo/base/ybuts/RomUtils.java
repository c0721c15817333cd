package com.talrevo.base.ybuts;

import android.os.Build;

/**
 * ROM checks of the maker's SDK.
 */
public final class RomUtils {
    public static boolean isHuawei() {
        // Either field may match, and case is ignored.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.BRAND);
    }
}
