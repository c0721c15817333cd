package crypto.cipher;

import android.util.Base64;

/**
 * Base64 text form of the cipher bytes used by DesUtil and RsaEncryptor.
 */
public class Base64Util {
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    public static String encode(byte[] bArr) {
        return Base64.encodeToString(bArr, Base64.NO_WRAP);
    }
}
