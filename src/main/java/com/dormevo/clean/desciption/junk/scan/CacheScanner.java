package com.dormevo.clean.desciption.junk.scan;

import android.os.Environment;

import com.dormevo.clean.desciption.app.MyYHApplication;

import java.io.File;
import java.util.ArrayList;

import app.scan.AppInfoHelper;
import app.scan.FileEntry;
import app.scan.FileUtils;
import app.scan.JunkItem;
import app.scan.PackageGroup;
import app.scan.ScanListener;

/**
 * Walks the app cache folders on shared storage (Android/data/PACKAGE/cache): one group per
 * folder that holds data, reported as found, then onScanFinished once with all of them.
 */
public class CacheScanner {

    public void scan(ScanListener scanListener) {
        JunkItem junkItem = new JunkItem("缓存垃圾", new ArrayList<>());
        // This is null when the folder cannot be listed, as with other apps' folders under scoped
        // storage; then only onScanFinished runs.
        File[] appDirs = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        if (appDirs != null) {
            for (File appDir : appDirs) {
                FileEntry fileEntry = new FileEntry();
                fileEntry.packageName = appDir.getName();
                fileEntry.path = new File(appDir, "cache").getPath();
                // An unknown package is labelled with its folder name.
                PackageGroup packageGroup = new PackageGroup(fileEntry.packageName,
                        AppInfoHelper.getAppLabel(MyYHApplication.Companion.getCONTEXT(), fileEntry.packageName));
                // addFile turns down an empty folder, which then makes no group
                if (packageGroup.addFile(fileEntry, FileUtils.getFileSize(new File(fileEntry.path)))) {
                    junkItem.addGroup(packageGroup);
                    scanListener.onPackageFound(packageGroup);
                }
            }
        }
        // Always called exactly once, even when no groups were found.
        scanListener.onScanFinished(junkItem);
    }
}
