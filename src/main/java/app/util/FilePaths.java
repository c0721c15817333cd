package app.util;

import java.io.File;

/**
 * Path helpers of the log code.
 */
public final class FilePaths {
    public static String join(String dir, String name) {
        // A null dir gives the name on its own.
        return new File(dir, name).getPath();
    }
}
