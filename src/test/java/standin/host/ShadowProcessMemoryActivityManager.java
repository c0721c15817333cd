package standin.host;

import android.app.ActivityManager;
import android.os.Debug;

import java.lang.management.ManagementFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Host stand-in for ActivityManager.getProcessMemoryInfo: on a phone it answers the memory each
 * process uses, Robolectric answers null. Here every pid gets this JVM's own use (heap in use as
 * Dalvik PSS, non-heap in use as native PSS, in kB). Declared in robolectric.properties; all other
 * ActivityManager calls keep Robolectric's own shadow.
 */
@Implements(ActivityManager.class)
public class ShadowProcessMemoryActivityManager extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Runtime runtime = Runtime.getRuntime();
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Bytes to kB: 64 MiB of heap in use gives 65536.
            info.dalvikPss = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024);
            // Non-heap use is reported as native PSS; the int cast holds up to about 2 TB.
            info.nativePss = (int) (ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getUsed() / 1024);
            infos[i] = info;
        }
        return infos;
    }
}
