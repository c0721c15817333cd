package com.talrevo.base.ybuts;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread helpers of the maker's SDK.
 */
public final class ThreadUtils {
    /**
     * Bound to the main looper, whichever thread first loads the class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Posted runnables run later, in order, after the caller has returned.
            MAIN.post(runnable);
        }
    }
}
