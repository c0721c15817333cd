package crypto.util;

public class ByteUtil {
    public static byte[] intToBytes(int i) {
        return new byte[]{(byte) (((i >> 24) % 256) & 255), (byte) (((i >> 16) % 256) & 255), (byte) (((i >> 8) % 256) & 255), (byte) (i % 256)};
    }
}
