/*
 * Small string helpers: an emptiness test that treats null as empty, and a hash that follows
 * String.hashCode's multiply-by-31 rule.
 */
package crypto.util;

import java.util.regex.Pattern;

public class StringUtils2 {
    static {
        Pattern.compile("([\t\r\n])+");
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() <= 0;
    }

    /**
     * Throws on null. Overflow wraps as in String.hashCode, and "ab" gives 97*31+98 = 3105.
     */
    public static int javaHashCode(String text) {
        int hash = 0;
        if (text.length() > 0) {
            char[] charArray = text.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                hash = (hash * 31) + charArray[i];
            }
        }
        return hash;
    }
}
