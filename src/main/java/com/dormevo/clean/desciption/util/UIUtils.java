package com.dormevo.clean.desciption.util;

import android.content.Context;

/**
 * Unit conversion for layout sizes set in code.
 */
public final class UIUtils {

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 1.5 is 1.5 +
        // 0.5 = 2 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
