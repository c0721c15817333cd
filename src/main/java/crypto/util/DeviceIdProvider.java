package crypto.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

public class DeviceIdProvider {
    public static String generateRandomId() {
        int currentTimeMillis = (int) (System.currentTimeMillis() / 1000);
        int iNanoTime = (int) System.nanoTime();
        int iNextInt = new Random().nextInt();
        int iNextInt2 = new Random().nextInt();
        byte[] bArrIntToBytes = ByteUtil.intToBytes(currentTimeMillis);
        byte[] bArrIntToBytes2 = ByteUtil.intToBytes(iNanoTime);
        byte[] bArrIntToBytes3 = ByteUtil.intToBytes(iNextInt);
        byte[] bArrIntToBytes4 = ByteUtil.intToBytes(iNextInt2);
        byte[] bArr = new byte[16];
        System.arraycopy(bArrIntToBytes, 0, bArr, 0, 4);
        System.arraycopy(bArrIntToBytes2, 0, bArr, 4, 4);
        System.arraycopy(bArrIntToBytes3, 0, bArr, 8, 4);
        System.arraycopy(bArrIntToBytes4, 0, bArr, 12, 4);
        return ByteEncoder.encodeToString(bArr, 2);
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;
        if (StringUtils2.isEmpty(null)) {
            deviceId = getAliyunCloudUuid();
        }
        return StringUtils2.isEmpty(deviceId) ? generateRandomId() : deviceId;
    }

    public static String getAliyunCloudUuid() {
        String systemProperty = SystemPropertyReader.getSystemProperty("ro.aliyun.clouduuid", "");
        if (TextUtils.isEmpty(systemProperty)) {
            systemProperty = SystemPropertyReader.getSystemProperty("ro.sys.aliyun.clouduuid", "");
        }
        return TextUtils.isEmpty(systemProperty) ? getCloudUuidFromService() : systemProperty;
    }

    public static String getCloudUuidFromService() {
        try {
            return (String) Class.forName("com.yunos.baseservice.clouduuid.CloudUUID").getMethod("getCloudUUID", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getEmptyId(Context context) {
        return "";
    }
}
