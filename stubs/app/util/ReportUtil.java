package app.util;

/**
 * Stand-in for the security SDK's renamed string helper (no artifact has this name): null or
 * empty test.
 */
public final class ReportUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
