/*
 * Three static helpers that each MD5-hash a string and return the digest as 32 lowercase hex
 * characters. Md5 hashes the UTF-8 bytes, while md5 and stringToMD5 use the platform default
 * charset. They also differ on failure: md5 returns its initial value, and stringToMD5 throws a
 * RuntimeException.
 */
package com.dormevo.clean.desciption.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {


    /**
     * 将字符串进行Md5加密
     */

    public static synchronized String Md5(String plainText) {

        StringBuffer buf = null;
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes("UTF-8"));

            byte b[] = md.digest();

            buf = new StringBuffer();

            for (int offset = 0; offset < b.length; offset++) {

                // Masking with 0xFF turns the signed byte into 0..255. A value below 16, such as
                // 0x0A, gives the single digit "a", so a "0" is added first to keep two characters
                // per byte.
                if (Integer.toHexString(0xFF & b[offset]).length() == 1) {// 小于16前面补零
                    buf.append("0");
                    buf.append(Integer.toHexString(0xFF & b[offset]));

                } else {
                    buf.append(Integer.toHexString(0xFF & b[offset]));
                }

            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }

        return buf.toString();

    }


    public static String md5(String value) {
        String pwStr = "";
        try {
            StringBuffer sb = new StringBuffer();

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(value.getBytes());
            byte[] digest = md.digest();
            for (int i = 0; i < digest.length; i++) {
                // Java bytes are signed, so a byte like -1 is shifted by 256 to 255 before being
                // hex-encoded.
                int a = digest[i];
                if (a < 0)
                    a += 256;
                if (a < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(a));
            }

            pwStr = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pwStr;
    }

    public static String stringToMD5(String str) {
        byte[] hash;
        try {
            // MessageDigest algorithm names are case-insensitive, so "md5" selects the same
            // algorithm as "MD5".
            hash = MessageDigest.getInstance("md5").digest(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有这个md5算法！");
        }
        // Signum 1 reads the digest as a positive number, and BigInteger drops leading zero bytes.
        // A digest starting 0x00 0x1f yields 30 hex characters, so the loop below pads it back to
        // 32.
        String result = new BigInteger(1, hash).toString(16); // Positive and
        // radix 16
        int zeros = 32 - result.length(); // Pad with leading zeros
        for (int i = 0; i < zeros; i++)
            result = "0" + result;
        return result;

    }

}
