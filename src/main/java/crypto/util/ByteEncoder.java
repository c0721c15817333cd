package crypto.util;

import android.util.Base64;

/**
 * Base64 with android.util.Base64 flags (2 = NO_WRAP).
 */
public class ByteEncoder {
    /**
     * flags are android.util.Base64 flags, and decoding must use the flags that were used when
     * encoding.
     */
    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
