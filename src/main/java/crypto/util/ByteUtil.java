/*
 * Converts an int to four big-endian bytes, most significant first.
 */
package crypto.util;

public class ByteUtil {
    public static byte[] intToBytes(int value) {
        // For value 258 the bytes are 0, 0, 1, 2, since 258 >> 8 is 1 and 258 % 256 is 2.
        return new byte[]{(byte) (((value >> 24) % 256) & 255), (byte) (((value >> 16) % 256) & 255), (byte) (((value >> 8) % 256) & 255), (byte) (value % 256)};
    }
}
