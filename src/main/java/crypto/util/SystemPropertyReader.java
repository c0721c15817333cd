/*
 * Reads an Android system property through reflection on android.os.SystemProperties.get. It
 * returns the given default when the class or call is unavailable or fails.
 */
package crypto.util;

public class SystemPropertyReader {
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // The receiver argument is ignored by reflection because get is static.
            return (String) cls.getMethod("get", String.class, String.class).invoke(cls, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
