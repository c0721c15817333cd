package app.remote.config.ui;

import android.content.res.Resources;

/**
 * Screen unit helpers.
 */
public final class ScreenUtils {
    public static int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel for non-negative dp: 10 dp at density 2.75 gives
        // 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
