package crypto.util;

import java.util.regex.Pattern;

public class StringUtils2 {
    static {
        Pattern.compile("([\t\r\n])+");
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    public static int javaHashCode(String str) {
        int iCharAt = 0;
        if (str.length() > 0) {
            char[] charArray = str.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                iCharAt = (iCharAt * 31) + charArray[i];
            }
        }
        return iCharAt;
    }
}
