// Stand-in for the text helpers of the payment SDK's security report client (not served as a
// library): empty checks, the log text as sent, and an exception's description.
package device.security.openid.core.util;

public final class ReportUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The log text goes out as given. */
    public static String encode(String s) {
        return s;
    }

    public static String describe(Throwable e) {
        return e.getClass().getName() + ": " + e.getMessage();
    }
}
