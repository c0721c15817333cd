package app.codec;

import com.dormevo.clean.desciption.app.MyYHApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the security SDK's renamed string cipher (no artifact has this name; its built-in
 * key is not recoverable): AES/CBC with a random IV in front, base64 text, under a key made once
 * per install and kept in private preferences. Bad input throws.
 */
public final class StringCodec {
    public static synchronized String getKey() {
        SharedPreferences sp = MyYHApplication.Companion.getCONTEXT().getSharedPreferences("string_codec", Context.MODE_PRIVATE);
        String key = sp.getString("key", null);
        if (key == null) {
            byte[] b = new byte[16];
            new SecureRandom().nextBytes(b);
            key = Base64.encodeToString(b, Base64.NO_WRAP);
            sp.edit().putString("key", key).commit();
        }
        return key;
    }

    public static String encode(String key, String plain) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
        byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + enc.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(enc, 0, out, iv.length, enc.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decode(String key, String enc) throws Exception {
        byte[] in = Base64.decode(enc, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec aesKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
