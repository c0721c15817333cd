package app.util;

/**
 * Text checks of the report and log code.
 */
public final class ReportUtil {
    public static boolean isEmpty(String s) {
        // Only null and "" count; text of only whitespace is not empty.
        return s == null || s.length() == 0;
    }
}
