/*
 * Static helpers that turn byte counts into readable strings, read storage and memory figures from
 * the Android platform and /proc/meminfo, sort files into types by extension, and format
 * modification times. The methods share no state and can be called in any order, and the size
 * formatters choose their unit with the same 1024-based thresholds.
 */
package app.file;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileUtils {
    /**
     * Picks the largest unit whose threshold the size reaches, divides by it and keeps two
     * decimals; e.g. 1536 is at least 1024 but under 1048576, so 1536/1024 = 1.5 prints as 1.50KB.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }
    /**
     * Returns just the unit that formatSize would append, so pairing it with formatSizeNoUnit for
     * the same size rebuilds formatSize's text; zero gives B.
     */
    public static String getSizeUnit(long size) {
        String fileSizeUnit = "B";
        if (size == 0) {
            return fileSizeUnit;
        } else if (size < 1024) {
            fileSizeUnit = "B";
        } else if (size < 1048576) {
            fileSizeUnit = "KB";
        } else if (size < 1073741824) {
            fileSizeUnit = "MB";
        } else {
            fileSizeUnit = "GB";
        }
        return fileSizeUnit;
    }

    public static String formatSizeNoUnit(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
            return "0";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size);
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024);
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576);
        } else {
            fileSizeString = df.format((double) size / 1073741824);
        }
        return fileSizeString;
    }
    /**
     * Divides any nonzero size by 1048576 whatever its magnitude, e.g. 3145728 gives 3.00.
     */
    public static String formatSizeInMb(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
            return "0";
        } else {
            fileSizeString = df.format((double) size / 1048576);
        }
        return fileSizeString;
    }

    public static long getAvailableSpace() {
        // Measured on the partition holding the data directory, not on external storage.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // The block count is widened to long before the multiply, so a large partition does not
        // overflow int arithmetic.
        long availableBlocks = statFs.getAvailableBlocks();
        long blockSize = statFs.getBlockSize();
        return availableBlocks * blockSize;
    }

    public static long getTotalSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long totalBlocks = statFs.getBlockCount();
        long blockSize = statFs.getBlockSize();
        return totalBlocks * blockSize;
    }

    public static long getTotalMemory(Context context) {
        File file = new File("/proc/meminfo");
        long ram = 0;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            // Only the first line is read; in /proc/meminfo it looks like MemTotal: 3891200 kB, so
            // the text between the colon and the first k is parsed as kilobytes and times 1024
            // gives 3984588800 bytes.
            String line = br.readLine();
            br.close();

            int begin = line.indexOf(':');
            int end = line.indexOf('k');
            line = line.substring(begin + 1, end).trim();
            ram = Long.parseLong(line);
            ram = ram * 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ram;
    }

    public static long getAppMemoryUsage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only this process's pid is passed, so the result array has one entry, read at index 0.
        Debug.MemoryInfo[] memInfoArray = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        // getTotalPss() is in kB; callers format bytes.
        return memInfoArray[0].getTotalPss() * 1024L;
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static int getFileType(String fileName) {
        // 根据后缀名判断文件类型
        // 返回文件类型
        // 0: 文档
        // 1: 安装包
        // 2: 压缩包
        // 3: PDF
        String lowercaseFileName = fileName.toLowerCase();
        if (lowercaseFileName.endsWith(".doc") || lowercaseFileName.endsWith(".docx")
                || lowercaseFileName.endsWith(".xls") || lowercaseFileName.endsWith(".xlsx")
                || lowercaseFileName.endsWith(".ppt") || lowercaseFileName.endsWith(".pptx")) {
            return 0; // 文档
        } else if (lowercaseFileName.endsWith(".apk")) {
            return 1; // 安装包
        } else if (lowercaseFileName.endsWith(".zip") || lowercaseFileName.endsWith(".rar")
                || lowercaseFileName.endsWith(".tar") || lowercaseFileName.endsWith(".gz")) {
            return 2; // 压缩包
        } else if (lowercaseFileName.endsWith(".pdf")) {
            return 3; // PDF
        }

        return -1; // 未知类型
    }

    public static String formatModifiedTime(File item, String pattern) {
        Calendar cal = Calendar.getInstance();
        // File.lastModified returns 0 for a missing file, which formats as the epoch start in the
        // default time zone.
        long time = item.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        cal.setTimeInMillis(time);

        return formatter.format(cal.getTime());
    }
}
