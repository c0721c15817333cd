/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, exchanging ciphertext as
 * uppercase hex. The key comes from getKey and the IV from getIv, both produced by
 * Rc4Cipher.decrypt, so every call derives them the same way. encryptToHex and decryptFromHex are
 * the entry points and return null on failure, while toHex and fromHex convert between bytes and
 * hex.
 */
package crypto.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static String encryptToHex(String plainText) {
        byte[] encrypted = null;
        try {
            encrypted = encryptAes(getKey(), plainText.getBytes());
        } catch (Exception e) {
        }
        // A null plainText or an AES failure leaves encrypted null, giving null rather than an
        // empty hex string.
        if (encrypted != null) {
            return toHex(encrypted);
        }
        return null;
    }

    public static byte[] getKey() throws Exception {
        // RC4-obfuscated AES key (placeholder value)
        return Rc4Cipher.decrypt(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    public static byte[] getIv() {
        try {
            // The bytes are decoded by ByteEncoder.decode, then passed through Rc4Cipher.decrypt;
            // AES in CBC mode needs exactly 16 IV bytes.
            byte[] bArrDecoded = ByteEncoder.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2);
            if (bArrDecoded != null) {
                return Rc4Cipher.decrypt(bArrDecoded);
            }
        } catch (Exception e) {
        }
        // Any failure falls back to a 16-byte zero IV rather than throwing, so encryption still
        // proceeds.
        return new byte[16];
    }

    public static byte[] encryptAes(byte[] key, byte[] data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // decryptAes rebuilds the IV the same way, so the IV is not sent alongside the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(getIv()));
        return cipher.doFinal(data);
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(stringBuffer, bytes[i]);
        }
        return stringBuffer.toString();
    }

    public static void appendHexByte(StringBuffer stringBuffer, byte b) {
        // Shifts out the high nibble and masks with 15 to drop sign extension: byte -1 gives
        // indices 15 and 15, so "FF".
        stringBuffer.append("0123456789ABCDEF".charAt((b >> 4) & 15));
        stringBuffer.append("0123456789ABCDEF".charAt(b & 15));
    }

    public static byte[] decryptAes(byte[] key, byte[] data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(getIv()));
        return cipher.doFinal(data);
    }

    public static byte[] fromHex(String hex) {
        // Odd-length input drops the final character, and a non-hex pair throws
        // NumberFormatException. "7F" gives 127, while "FF" gives 255, which byteValue narrows to
        // -1.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int offset = i * 2;
            bytes[i] = Integer.valueOf(hex.substring(offset, offset + 2), 16).byteValue();
        }
        return bytes;
    }

    public static String decryptFromHex(String hex) {
        try {
            // Uses the platform default charset, as encryptToHex's getBytes did. Bad hex, bad
            // padding or any other failure yields null.
            return new String(decryptAes(getKey(), fromHex(hex)));
        } catch (Exception e) {
            return null;
        }
    }
}
