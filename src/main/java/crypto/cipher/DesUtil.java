/*
 * Wraps Triple DES in CBC mode with PKCS5 padding. The string methods convert text with the
 * platform default charset and pass through Base64Util. The byte methods build the key from the
 * key string's bytes and the IV through IvUtil.createIv. Every method catches all exceptions and
 * returns null, so callers must check for null.
 */
package crypto.cipher;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {
    /**
     * Public and non-final, so any caller can change the transformation used by every later call
     * in this class.
     */
    public static String transformation = "DESede/CBC/PKCS5Padding";

    public static String decryptString(String key, String base64Text, String ivSeed) {
        String plainText = null;
        try {
            byte[] plainBytes = decryptBytes(key, Base64Util.decode(base64Text), ivSeed);
            if (plainBytes != null) {
                // Uses the platform default charset, which must match the one encryptString used
                // on the same machine.
                plainText = new String(plainBytes);
            }
        } catch (Exception e) {
        }
        return plainText;
    }

    public static byte[] decryptBytes(String key, byte[] data, String ivSeed) {
        byte[] result = null;
        try {
            // The key string's default-charset bytes become the key directly, so their length must
            // suit DESede or init throws and null is returned.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(transformation);
            // The IV depends on both the cipher and ivSeed, so encryption and decryption must use
            // the same seed to recover the text.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(IvUtil.createIv(cipher, ivSeed)));
            result = cipher.doFinal(data);
        } catch (Exception e) {
        }
        return result;
    }

    public static String encryptString(String key, String plainText, String ivSeed) {
        String base64Text = null;
        try {
            // A null plainText or a null from encryptBytes ends up here; whatever is thrown is
            // caught and the result stays null.
            base64Text = Base64Util.encode(encryptBytes(key, plainText.getBytes(), ivSeed));
        } catch (Exception e) {
        }
        return base64Text;
    }

    public static byte[] encryptBytes(String key, byte[] data, String ivSeed) {
        byte[] result = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(IvUtil.createIv(cipher, ivSeed)));
            result = cipher.doFinal(data);
        } catch (Exception e) {
        }
        return result;
    }
}
