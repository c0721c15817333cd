/*
 * Logs a string at error level, splitting text longer than 3072 characters into numbered chunks
 * tagged like "YLogUtils-0:".
 */
package com.dormevo.clean.desciption.util;

import android.util.Log;

public class YLogUtils {
    public static final String TAG = "YLogUtils";

    public static void e(String str) {
        if (str.length() <= 3 * 1024) {
            Log.e(TAG, str);
            return;
        }
        int chunkIndex = 0;
        // For example, 7000 characters log 3072 each as chunks 0 and 1, then the remaining 856 as
        // chunk 2.
        while (str.length() > 3 * 1024) {
            String chunk = str.substring(0, 3 * 1024);
            str = str.substring(3 * 1024);
            Log.e(TAG + "-" + chunkIndex + ":", chunk);
            chunkIndex++;
        }
        Log.e(TAG + "-" + chunkIndex + ":", str);
    }
}
