package crypto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** Job: the device id is the cloud uuid when the system has one, else a fresh random id. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void cloudUuidFirstElseRandomSixteenBytes() {
        String first = DeviceIdProvider.getDeviceId(RuntimeEnvironment.getApplication());
        // Without the system property, the id is base64 of 16 random bytes.
        assertEquals(16, Base64.decode(first, Base64.NO_WRAP).length);
        // Nothing is cached: each call draws a new id.
        assertNotEquals(first, DeviceIdProvider.getDeviceId(RuntimeEnvironment.getApplication()));

        // Once the property is set, its value is returned as it stands.
        ShadowSystemProperties.override("ro.sys.aliyun.clouduuid", "cloud-42");
        assertEquals("cloud-42", DeviceIdProvider.getDeviceId(RuntimeEnvironment.getApplication()));
    }
}
