package app.scan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Label and icon of an installed package; an unknown package gives its name as label and no icon.
 */
public class AppInfoHelper {

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            // A package the system does not know, or does not make visible to this app, gives null
            // instead of an exception.
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppLabel(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the package name, so the caller always gets text.
            return packageName;
        }
    }
}
