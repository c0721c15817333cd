package crypto.cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DesUtilTest {
    /**
     * 24 characters, the key length triple DES takes (three 8-byte keys).
     */
    private static final String KEY = "0123456789abcdefghijklmn";

    @Test
    public void tripleDesRoundTripNeedsTheSameIvSeed() {
        String cipherText = DesUtil.encryptString(KEY, "清理 report 42", "seed");
        assertNotEquals("清理 report 42", cipherText);
        assertEquals("清理 report 42", DesUtil.decryptString(KEY, cipherText, "seed"));
        assertNotEquals("清理 report 42", DesUtil.decryptString(KEY, cipherText, "other"));
        // A 5-character key gives null instead of throwing.
        assertNull(DesUtil.encryptString("short", "x", "seed"));
    }
}
