package com.dormevo.clean.desciption.util;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Immersive status bar over ImmersionBar: the content draws under a transparent status bar, and
 * the top view of a screen is pushed down by the bar's height.
 */
public final class StatusBarUtil {

    public static void darkMode(Activity activity) {
        // The one-argument form means dark icons, for light backgrounds.
        darkMode(activity, true);
    }

    /** Transparent status bar with dark (true) or light (false) icons. */
    public static void darkMode(Activity activity, boolean dark) {
        // init applies the chained settings; without it nothing changes.
        ImmersionBar.with(activity).statusBarDarkFont(dark).init();
    }

    /** Adds the status-bar height to the view's top padding, and to its height if fixed. */
    public static void setPaddingSmart(Activity activity, View view) {
        // Use this for a view that should grow under the bar, and setMargin to move the whole view
        // down.
        ImmersionBar.setTitleBar(activity, view);
    }

    /** Adds the status-bar height to the view's top margin. */
    public static void setMargin(Activity activity, View view) {
        ImmersionBar.setTitleBarMarginTop(activity, view);
    }
}
