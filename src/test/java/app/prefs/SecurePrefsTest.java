package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Job: encrypted preference strings are stored unreadable and read back. */
@RunWith(RobolectricTestRunner.class)
public class SecurePrefsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void stopKoin() {
        // Stops the Koin context so each test begins without one running.
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void aSecureValueIsStoredEncryptedAndReadBack() {
        SecurePrefs.writeSecure(app, "vkeyid_settings", "deviceId", "id-7f3a");
        String stored = PrefsAccess.getString(app, "vkeyid_settings", "deviceId", null);
        // The raw stored string must differ from the plain value.
        assertNotEquals("id-7f3a", stored);
        assertEquals("id-7f3a", SecurePrefs.readSecure(app, "vkeyid_settings", "deviceId"));

        // A value saved by saveEncoded is readable by readSecure, so both writers share one
        // format.
        PrefsWriter.saveEncoded(app, "vkeyid_settings", "apdid", "token-1");
        assertEquals("token-1", SecurePrefs.readSecure(app, "vkeyid_settings", "apdid"));
    }

    @Test
    public void badInputAndDamagedValuesReadAsNull() {
        // Empty file or key names are ignored, so nothing is readable afterwards.
        SecurePrefs.writeSecure(app, "", "k", "v");
        SecurePrefs.writeSecure(app, "f", "", "v");
        assertNull(SecurePrefs.readSecure(app, "f", "k"));

        SecurePrefs.writeSecure(app, "f", "k", "v");
        // A null value leaves the earlier value in place rather than removing it.
        SecurePrefs.writeSecure(app, "f", "k", null);
        assertEquals("v", SecurePrefs.readSecure(app, "f", "k"));

        // A plain string that is not ciphertext reads back as null instead of throwing.
        app.getSharedPreferences("f", Context.MODE_PRIVATE).edit().putString("k", "not-a-cipher").commit();
        assertNull(SecurePrefs.readSecure(app, "f", "k"));
    }

    @Test
    public void aPathIsReadFromTheSystemConfigFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), ".SystemConfig");
        dir.mkdirs();
        Files.write(new File(dir, "utdid.cfg").toPath(), "stored-id".getBytes(StandardCharsets.UTF_8));
        // The file wins over the system property, and resolving clears the property.
        System.setProperty("utdid.cfg", "from-property");

        assertEquals("stored-id", PathResolver.resolvePath("utdid.cfg"));
        assertNull(System.getProperty("utdid.cfg"));
        // A name with neither a file nor a property gives null.
        assertNull(PathResolver.resolvePath("absent.cfg"));
    }
}
