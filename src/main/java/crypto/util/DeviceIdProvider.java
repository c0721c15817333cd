/*
 * Produces a device identifier string. getDeviceId first tries a cloud UUID from two system
 * properties or from a reflective service call. When none is found, it falls back to a fresh
 * 16-byte id built from wall-clock seconds, the low 32 bits of nanoTime and two random ints,
 * encoded through ByteEncoder.
 */
package crypto.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Random;

public class DeviceIdProvider {
    public static String generateRandomId() {
        // The four ints are laid end to end as big-endian bytes at offsets 0, 4, 8 and 12 of the
        // 16-byte id.
        int currentTimeSeconds = (int) (System.currentTimeMillis() / 1000);
        int nanoTime = (int) System.nanoTime();
        int random1 = new Random().nextInt();
        int random2 = new Random().nextInt();
        byte[] timeBytes = ByteUtil.intToBytes(currentTimeSeconds);
        byte[] nanoTimeBytes = ByteUtil.intToBytes(nanoTime);
        byte[] random1Bytes = ByteUtil.intToBytes(random1);
        byte[] random2Bytes = ByteUtil.intToBytes(random2);
        byte[] idBytes = new byte[16];
        System.arraycopy(timeBytes, 0, idBytes, 0, 4);
        System.arraycopy(nanoTimeBytes, 0, idBytes, 4, 4);
        System.arraycopy(random1Bytes, 0, idBytes, 8, 4);
        System.arraycopy(random2Bytes, 0, idBytes, 12, 4);
        return ByteEncoder.encodeToString(idBytes, Base64.NO_WRAP);
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;
        // isEmpty(null) is true, so the cloud UUID lookup runs on every call.
        if (StringUtils2.isEmpty(null)) {
            deviceId = getAliyunCloudUuid();
        }
        return StringUtils2.isEmpty(deviceId) ? generateRandomId() : deviceId;
    }

    public static String getAliyunCloudUuid() {
        // The second property is read only when the first is empty, and the reflective service
        // only when both are.
        String systemProperty = SystemPropertyReader.getSystemProperty("ro.aliyun.clouduuid", "");
        if (TextUtils.isEmpty(systemProperty)) {
            systemProperty = SystemPropertyReader.getSystemProperty("ro.sys.aliyun.clouduuid", "");
        }
        return TextUtils.isEmpty(systemProperty) ? getCloudUuidFromService() : systemProperty;
    }

    public static String getCloudUuidFromService() {
        try {
            // If the class or method is missing, the exception path returns an empty string, which
            // getDeviceId treats as no id and replaces with a random one.
            return (String) Class.forName("com.yunos.baseservice.clouduuid.CloudUUID").getMethod("getCloudUUID", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getEmptyId(Context context) {
        return "";
    }
}
