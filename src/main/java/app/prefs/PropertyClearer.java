/*
 * Removes the named system property, ignoring any error, and always returns an empty string rather
 * than the old value.
 */
package app.prefs;

/**
 * 系统属性清理
 */
public final class PropertyClearer {

    public static String clearProperty(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable ignored) {
        }
        return "";
    }
}
