package app.prefs;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the security SDK's renamed external-storage reader (no artifact has this name):
 * the text of the file at that path under external storage, or null when unmounted or absent.
 */
public final class PathFallback {
    public static String fallbackPath(String relativePath) {
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
            File file = new File(Environment.getExternalStorageDirectory(), relativePath);
            if (!file.isFile()) return null;
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            return null;
        }
    }
}
