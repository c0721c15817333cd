/*
 * Encrypts UTF-8 text with an RSA public key supplied as Base64 X.509 bytes. generatePublicKey
 * turns the Base64 string into a PublicKey via KeyFactory. encryptWithPublicKey splits the input
 * into chunks, encrypts each one and concatenates the results, logging any failure through LogUtil
 * and returning null.
 */
package crypto.cipher;

import sdk.core.lib.common.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    /**
     * Base64Util.decode must yield an X.509 SubjectPublicKeyInfo encoding, and the algorithm name
     * selects the KeyFactory.
     */
    public static PublicKey generatePublicKey(String algorithm, String base64Key) throws NoSuchAlgorithmException, Exception {
        return KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(Base64Util.decode(base64Key)));
    }

    public static byte[] encryptWithPublicKey(String plainText, String base64Key) {
        byte[] byteArray = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            PublicKey publicKey = generatePublicKey("RSA", base64Key);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] bytes = plainText.getBytes("UTF-8");
            // Chunk length comes from getBlockSize(), and each doFinal call encrypts one chunk as
            // a separate RSA block. Empty input skips the loop and yields an empty array.
            int blockSize = cipher.getBlockSize();
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Encrypt the input one cipher block at a time
            for (int i = 0; i < bytes.length; i += blockSize) {
                // The last chunk takes only the bytes left: 250 bytes with a block size of 117
                // gives chunks of 117, 117 and 16.
                byteArrayOutputStream.write(cipher.doFinal(bytes, i, bytes.length - i < blockSize ? bytes.length - i : blockSize));
            }
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            LogUtil.logException(e);
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e2) {
                    LogUtil.logException(e2);
                }
            }
        }
        return byteArray;
    }
}
