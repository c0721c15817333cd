package app.file;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileUtilsTest.ShadowProcessMemory.class)
public class FileUtilsTest {
    /** Robolectric's ActivityManager answers getProcessMemoryInfo with null; this one reports a PSS in kB, as a phone does. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        /**
         * This is static, so each test sets it before querying. Values are in kB, as
         * Debug.MemoryInfo reports them.
         */
        static int dalvikPssKb;

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // The other PSS fields stay 0, so getTotalPss comes out as this value.
            info.dalvikPss = dalvikPssKb;
            return new Debug.MemoryInfo[] {info};
        }
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    /** The home tab shows "已运行内存" + formatSize(getAppMemoryUsage(activity)). */
    @Test
    public void appMemoryUsageIsBytes() {
        Context app = RuntimeEnvironment.getApplication();
        // 51200 kB is 50 MB, the value the formatted check below expects.
        ShadowProcessMemory.dalvikPssKb = 51200;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        int pssKb = am.getProcessMemoryInfo(new int[] {android.os.Process.myPid()})[0].getTotalPss();

        // getAppMemoryUsage returns bytes, that is kB × 1024; for example, 51200 × 1024 =
        // 52428800.
        assertEquals(pssKb * 1024L, FileUtils.getAppMemoryUsage(app));
        assertEquals("50.00MB", FileUtils.formatSize(FileUtils.getAppMemoryUsage(app)));
    }

    @Test
    public void formatSizeUnits() {
        assertEquals("0B", FileUtils.formatSize(0));
        // Sizes under 1024 stay in bytes and still get two decimals; only 0 is shown bare.
        assertEquals("1023.00B", FileUtils.formatSize(1023));
        assertEquals("1.00KB", FileUtils.formatSize(1024));
        assertEquals("1.50KB", FileUtils.formatSize(1536));
        assertEquals("1.00MB", FileUtils.formatSize(1L << 20));
        assertEquals("1.00GB", FileUtils.formatSize(1L << 30));
        // 11 × 2^29 = 5.5 × 2^30.
        assertEquals("5.50GB", FileUtils.formatSize(11L << 29));
        // AutomaticCleanActivity shows number and unit in two views
        assertEquals("2.25", FileUtils.formatSizeNoUnit(9L << 18));
        // 9 × 2^18 = 2.25 × 2^20, so the unit is MB.
        assertEquals("MB", FileUtils.getSizeUnit(9L << 18));
        // Zero has no decimals in either form.
        assertEquals("0", FileUtils.formatSizeNoUnit(0));
        assertEquals("B", FileUtils.getSizeUnit(0));
    }
}
