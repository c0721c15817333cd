package crypto.cipher;

import java.security.SecureRandom;

import javax.crypto.Cipher;

/**
 * Builds a block-size IV from the seed's characters; an empty seed gives a random IV.
 */
public class IvUtil {
    public static byte[] createIv(Cipher cipher, String seed) {
        byte[] iv = new byte[cipher.getBlockSize()];
        if (seed == null || seed.isEmpty()) {
            // A random IV cannot be rebuilt, so it must travel with the ciphertext.
            new SecureRandom().nextBytes(iv);
            return iv;
        }
        for (int i = 0; i < iv.length; i++) {
            // The seed's characters repeat to fill the block, keeping the low 7 bits of each. For
            // example, seed "ab" with a 16-byte block gives a,b,a,b,… sixteen times.
            iv[i] = (byte) (seed.charAt(i % seed.length()) & 127);
        }
        return iv;
    }
}
