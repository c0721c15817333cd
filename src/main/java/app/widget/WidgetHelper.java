package app.widget;

import com.talrevo.base.ybase.YBastApp;

/**
 * Widget helpers of the maker's SDK.
 */
public final class WidgetHelper {
    /**
     * Stands behind encoded default values, which are blanked in this code: no value is decoded,
     * the text comes back as given.
     */
    public static String decode(String encoded) {
        return encoded;
    }

    /** Action of the broadcast that tells the app its widget was pinned. */
    public static String getCreateWgAction() {
        return YBastApp.appContext.getPackageName() + ".action.CREATE_WG";
    }
}
