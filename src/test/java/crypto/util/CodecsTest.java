package crypto.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.dormevo.clean.desciption.util.MD5Utils;

import crypto.cipher.RsaEncryptor;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/** Job: the codecs encrypt and decrypt back, and a wrong key gives the code's own null. */
@RunWith(RobolectricTestRunner.class)
public class CodecsTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void valuesComeBackAndWrongKeysGiveNull() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The X.509 encoding of the public key, as base64 without line breaks, is the form the
        // encryptor is given.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        byte[] sealed = RsaEncryptor.encryptWithPublicKey("订单 order=42", publicKey);
        // Decrypting with PKCS1 padding checks that the encryptor uses that same transformation.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("订单 order=42", new String(rsa.doFinal(sealed), StandardCharsets.UTF_8));
        // Text that does not parse as a public key gives null, not an exception.
        assertNull(RsaEncryptor.encryptWithPublicKey("x", "bm90IGEga2V5"));

        String hex = AesUtil.encryptToHex("device 123");
        // Hex output is upper case.
        assertEquals(hex.toUpperCase(), hex);
        assertEquals("device 123", AesUtil.decryptFromHex(hex));
        // Sixteen bytes that were not made under the key give null.
        assertNull(AesUtil.decryptFromHex("00112233445566778899AABBCCDDEEFF"));

        byte[] plain = "rc4 text".getBytes(StandardCharsets.UTF_8);
        // clone keeps plain unchanged in case decrypt writes into its argument.
        byte[] once = Rc4Cipher.decrypt(plain.clone());
        assertNotEquals(new String(plain, StandardCharsets.UTF_8), new String(once, StandardCharsets.UTF_8));
        // Applying the same keystream twice gives the input back.
        assertArrayEquals(plain, Rc4Cipher.decrypt(once));
        assertNull(Rc4Cipher.applyKeystream(plain, Rc4Cipher.createState("")));

        // The well-known MD5 of "abc"; both method spellings give the same lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.Md5("abc"));
        assertEquals(MD5Utils.Md5("abc"), MD5Utils.md5("abc"));
    }
}
