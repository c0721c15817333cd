/*
 * Builds one PackageGroup per installed package and collects the groups in a JunkItem; each group
 * points at that package's cache directory and is sized from it. scanInstalledApps stores the
 * listener in a field and reports each group through onPackageFound as it is built. It ends with
 * onScanFinished, and all of it runs on the calling thread.
 */
package app.scan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dormevo.clean.desciption.app.MyYHApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppScanner {
    public PackageManager packageManager = MyYHApplication.Companion.getCONTEXT().getPackageManager();
    public ScanListener listener;


    /**
     * Calls the application context's PackageManager with flags 0, so only the package names are
     * collected, in the order the manager returns them.
     */
    public static List<String> getInstalledPackageNames(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        List<PackageInfo> installedPackages = context.getApplicationContext().getPackageManager().getInstalledPackages(0);
        int size = installedPackages.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(installedPackages.get(i).packageName);
        }
        return arrayList;
    }

    public void scanInstalledApps(ScanListener scanListener) {
        JunkItem junkItem = new JunkItem("应用缓存", new ArrayList<>());
        this.listener = scanListener;
        for (String packageName : getInstalledPackageNames(MyYHApplication.Companion.getCONTEXT())) {
            // Only NameNotFoundException is caught here; it is logged and the package is still
            // scanned.
            try {
                // the flags are read but not used
                int flags = this.packageManager.getApplicationInfo(packageName, 0).flags;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Skips this app itself and any package whose name contains one of the four listed
            // substrings; the match is case-sensitive.
            if (packageName.equals(MyYHApplication.Companion.getCONTEXT().getPackageName()) || packageName.contains("huawei") || packageName.contains("vivo") || packageName.contains("xiaomi") || packageName.contains("oppo")) {
                continue;
            }
            PackageGroup packageGroup = new PackageGroup(packageName, AppInfoHelper.getAppLabel(MyYHApplication.Companion.getCONTEXT(), packageName));
            FileEntry fileEntry = new FileEntry();
            fileEntry.packageName = packageName;
            fileEntry.path = FileUtils.getCacheDirPath(packageName);
            long cacheSize = FileUtils.getFileSize(new File(fileEntry.path));
            packageGroup.setLabel(AppInfoHelper.getAppLabel(MyYHApplication.Companion.getCONTEXT(), packageName));
            // addFile rejects a cache size of 0, yet the empty group is still added, checked and
            // reported below.
            packageGroup.addFile(fileEntry, cacheSize);
            junkItem.addGroup(packageGroup);
            packageGroup.setChecked(true);
            ScanListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onPackageFound(packageGroup);
            }
        }
        ScanListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onScanFinished(junkItem);
        }
    }


}
