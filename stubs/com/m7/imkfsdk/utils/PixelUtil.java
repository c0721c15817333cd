package com.m7.imkfsdk.utils;

import android.content.res.Resources;

/**
 * Stand-in for the 7moor customer-service SDK's PixelUtil (the SDK is not served): dp to pixels
 * with the system display density. Only the member the app calls.
 */
public class PixelUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
