package app.scan;

import android.content.pm.PackageManager;
import android.os.Environment;

import com.dormevo.clean.desciption.app.MyYHApplication;

import java.io.File;

/**
 * Cache folder of a package and the size of a file tree, for the scanners.
 */
public class FileUtils {

    /**
     * The cache folder in the package's data dir as the package manager gives it, else the usual
     * place /data/data/PACKAGE/cache.
     */
    public static String getCacheDirPath(String packageName) {
        String dataDir = null;
        try {
            dataDir = MyYHApplication.Companion.getCONTEXT().getPackageManager()
                    .getApplicationInfo(packageName, 0).dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Used when the lookup failed or gave no dir: Environment.getDataDirectory() is /data, so
        // this is /data/data/PACKAGE.
        if (dataDir == null) {
            dataDir = new File(Environment.getDataDirectory(), "data/" + packageName).getPath();
        }
        return new File(dataDir, "cache").getPath();
    }

    /**
     * Length of a file, or the summed length of every file below a folder; 0 for what is missing or
     * unreadable.
     */
    public static long getFileSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        // A missing path, or a folder that cannot be listed, counts as 0. Example: a folder with a
        // 3 KB file and a subfolder holding 5 KB gives 8 KB.
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
