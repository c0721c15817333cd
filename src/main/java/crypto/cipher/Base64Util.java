package crypto.cipher;

import android.util.Base64;

/**
 * Base64 text form of the cipher bytes used by DesUtil and RsaEncryptor.
 */
public class Base64Util {
    /**
     * NO_WRAP on both sides means no line breaks, so encoded text decodes back to the same bytes.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
