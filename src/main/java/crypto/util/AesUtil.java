package crypto.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static String encryptToHex(String str) {
        byte[] bArrEncryptAes = null;
        try {
            bArrEncryptAes = encryptAes(getKey(), str.getBytes());
        } catch (Exception e) {
        }
        if (bArrEncryptAes != null) {
            return toHex(bArrEncryptAes);
        }
        return null;
    }

    public static byte[] getKey() throws Exception {
        // RC4-obfuscated AES key (placeholder value)
        return Rc4Cipher.decrypt(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    public static byte[] getIv() {
        try {
            byte[] bArrDecoded = ByteEncoder.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2);
            if (bArrDecoded != null) {
                return Rc4Cipher.decrypt(bArrDecoded);
            }
        } catch (Exception e) {
        }
        return new byte[16];
    }

    public static byte[] encryptAes(byte[] bArr, byte[] bArr2) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(1, secretKeySpec, new IvParameterSpec(getIv()));
        return cipher.doFinal(bArr2);
    }

    public static String toHex(byte[] bArr) {
        if (bArr == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(bArr.length * 2);
        for (int i = 0; i < bArr.length; i++) {
            appendHexByte(stringBuffer, bArr[i]);
        }
        return stringBuffer.toString();
    }

    public static void appendHexByte(StringBuffer stringBuffer, byte b) {
        stringBuffer.append("0123456789ABCDEF".charAt((b >> 4) & 15));
        stringBuffer.append("0123456789ABCDEF".charAt(b & 15));
    }

    public static byte[] decryptAes(byte[] bArr, byte[] bArr2) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(2, secretKeySpec, new IvParameterSpec(getIv()));
        return cipher.doFinal(bArr2);
    }

    public static byte[] fromHex(String str) {
        int length = str.length() / 2;
        byte[] bArr = new byte[length];
        for (int i = 0; i < length; i++) {
            int i2 = i * 2;
            bArr[i] = Integer.valueOf(str.substring(i2, i2 + 2), 16).byteValue();
        }
        return bArr;
    }

    public static String decryptFromHex(String str) {
        try {
            return new String(decryptAes(getKey(), fromHex(str)));
        } catch (Exception e) {
            return null;
        }
    }
}
