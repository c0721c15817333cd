/*
 * Builds byte sequences for packets: random byte arrays, little-endian encodings of small values,
 * array concatenation and Base64 text. All random bytes come from one lazily created SecureRandom
 * returned by getRandom.
 */
package app.crypto;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

public class CryptoUtils {
    /**
     * Volatile so a SecureRandom set by one thread is seen fully built by others; if assigned
     * directly, getRandom returns that instance.
     */
    public static volatile SecureRandom random;

    public static byte[] randomBytes4() {
        final byte[] r = new byte[4];
        getRandom().nextBytes(r);
        return r;
    }

    public static byte[] randomBytes2() {
        final byte[] r = new byte[2];
        getRandom().nextBytes(r);
        return r;
    }

    public static byte[] byteToArray(final byte b) {
        return new byte[]{b};
    }

    public static byte[] charsToArray(final char a, final char b) {
        // Each char keeps only its low 8 bits, so a char above 0xFF loses its high byte.
        return new byte[]{(byte)(a&0xff), (byte)(b&0xff)};
    }

    public static byte[] shortToArray(final short s) {
        // Low byte first: 0x1234 becomes {0x34, 0x12}.
        return new byte[]{(byte)(s&0xff), (byte)((s>>8)&0xff)};
    }

    public static byte[] longToArray(final long l) {
        // eight bytes, low byte first, as shortToArray
        final byte[] r = new byte[8];
        for (int i = 0; i < 8; i++) {
            r[i] = (byte) ((l >> (8 * i)) & 0xff);
        }
        return r;
    }

    /**
     * Sizes the result once from all lengths, copies the first array into it and appends the rest
     * in order; with no arguments it returns null.
     */
    public static byte[] concat(final byte[] ...ar) {
        final int length = Arrays.stream(ar).mapToInt(v -> v.length).sum();
        int currOffset = 0;
        byte[] r = null;
        for (final byte[] a : ar) {
            if(r == null) {
                r = Arrays.copyOf(a, length);
                currOffset = a.length;
                continue;
            }
            System.arraycopy(a, 0, r, currOffset, a.length);
            currOffset += a.length;
        }
        return r;
    }

    public static String toBase64(final byte[] b) {
        return Base64.encodeToString(b, Base64.NO_PADDING | Base64.NO_WRAP );
    }

    /**
     * Double-checked creation: the unlocked read serves the usual case, and the recheck under the
     * class lock stops two threads from each creating an instance.
     */
    public static SecureRandom getRandom() {
        if (random != null) {
            return random;
        }
        synchronized (CryptoUtils.class) {
            if (random == null) {
                random = new SecureRandom();
            }
        }
        return random;
    }
}
