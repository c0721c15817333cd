package thirdparty.payment.sdk.lite.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.util.Random;

/**
 * Stand-in for the payment SDK's renamed utility class (no artifact has this name): device facts
 * for the user agent, a main-thread check, a run-with-timeout helper and the sampling factor.
 */
public class RandomStrings {
    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getKernelVersion() {
        return System.getProperty("os.version", "");
    }

    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    public static String getDisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getScreenSize(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getNetworkInfo(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info == null ? "-1" : info.getTypeName();
        } catch (Throwable e) {
            return "-1";
        }
    }

    public static String getUserAgentSuffix(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Throwable ignored) {
        }
        return " AlipaySDK(" + context.getPackageName() + "/" + version + "/lite)";
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task on a thread of that name; true when it ended within the time. */
    public static boolean runWithTimeout(long timeoutMs, Runnable task, String threadName) {
        Thread t = new Thread(task, threadName);
        t.start();
        try {
            t.join(Math.max(timeoutMs, 1));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return !t.isAlive();
    }

    public static int randomFactor() {
        return new Random().nextInt(10000);
    }
}
