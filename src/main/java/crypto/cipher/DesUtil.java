package crypto.cipher;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {
    public static String transformation = "DESede/CBC/PKCS5Padding";

    public static String decryptString(String str, String str2, String str3) {
        String str4 = null;
        try {
            byte[] bArrDecryptBytes = decryptBytes(str, Base64Util.decode(str2), str3);
            if (bArrDecryptBytes != null) {
                str4 = new String(bArrDecryptBytes);
            }
        } catch (Exception e) {
        }
        return str4;
    }

    public static byte[] decryptBytes(String str, byte[] bArr, String str2) {
        byte[] bArrDoFinal = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(str.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(2, secretKeySpec, new IvParameterSpec(IvUtil.createIv(cipher, str2)));
            bArrDoFinal = cipher.doFinal(bArr);
        } catch (Exception e) {
        }
        return bArrDoFinal;
    }

    public static String encryptString(String str, String str2, String str3) {
        String str4 = null;
        try {
            str4 = Base64Util.encode(encryptBytes(str, str2.getBytes(), str3));
        } catch (Exception e) {
        }
        return str4;
    }

    public static byte[] encryptBytes(String str, byte[] bArr, String str2) {
        byte[] bArrDoFinal = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(str.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(1, secretKeySpec, new IvParameterSpec(IvUtil.createIv(cipher, str2)));
            bArrDoFinal = cipher.doFinal(bArr);
        } catch (Exception e) {
        }
        return bArrDoFinal;
    }
}
