/*
 * Finds APK files in the device's shared media store and turns each one that parses into a
 * PackageGroup holding a single FileEntry. scanApkFiles queries MediaStore for each file's path
 * and size, keeps the paths ending in .apk, and passes each to parseApk. parseApk reads the
 * archive's package name, label and icon through PackageManager. Each resulting group is added to
 * one JunkItem and reported through ScanListener.onPackageFound as soon as it is built, and
 * onScanFinished then receives the JunkItem. All of this runs on the calling thread.
 */
package app.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dormevo.clean.desciption.app.MyYHApplication;

import java.util.ArrayList;

public class ApkScanner {

    public ApkScanner() {
    }

    /**
     * Returns null when PackageManager cannot parse the file as a package archive. A file whose
     * size is zero or negative still yields a group, but with no files and a total of 0, because
     * PackageGroup.addFile rejects it.
     */
    public final PackageGroup parseApk(String apkPath, long fileSize) {
        FileEntry fileEntry = new FileEntry();
        fileEntry.path = apkPath;
        fileEntry.type = FileEntry.TYPE_APK;
        PackageManager packageManager = MyYHApplication.Companion.getCONTEXT().getPackageManager();
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (packageArchiveInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
        // Pointing both source paths at the archive lets loadLabel and loadIcon read their
        // resources from the uninstalled file.
        applicationInfo.sourceDir = apkPath;
        applicationInfo.publicSourceDir = apkPath;
        String packageName = packageArchiveInfo.packageName;
        fileEntry.label = (String) applicationInfo.loadLabel(packageManager);
        fileEntry.packageName = packageName;
        PackageGroup packageGroup = new PackageGroup(packageName, fileEntry.label, applicationInfo.loadIcon(packageManager));
        packageGroup.addFile(fileEntry, fileSize);
        return packageGroup;
    }

    public void scanApkFiles(ScanListener scanListener) {
        JunkItem junkItem = new JunkItem("安装包文件", new ArrayList<>());
        try {
            // Queries the external volume with no selection, so every indexed file comes back and
            // the .apk filter is applied below in Java.
            Cursor cursor = MyYHApplication.Companion.getCONTEXT().getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id", MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE}, null, null, null);
            if (cursor == null) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (scanListener != null) {
                    scanListener.onScanFinished(junkItem);
                }
                return;
            }
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                String path = cursor.getString(dataColumnIndex);
                long size = cursor.getLong(sizeColumnIndex);
                // The suffix check is case-sensitive, so a file named APP.APK is skipped.
                if (!TextUtils.isEmpty(path) && path.endsWith(".apk")) {
                    PackageGroup packageGroup = parseApk(path, size);
                    if (packageGroup != null) {
                        junkItem.addGroup(packageGroup);
                        if (scanListener != null) {
                            scanListener.onPackageFound(packageGroup);
                        }
                    }
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (scanListener == null) {
                return;
            }
            scanListener.onScanFinished(junkItem);
        } catch (Exception e) {
            e.printStackTrace();
            // what was found so far is still the result, so the listener is not left waiting
            if (scanListener != null) {
                scanListener.onScanFinished(junkItem);
            }
        } catch (Throwable throwable) {
            // Only errors reach here, because every Exception is caught above; the listener still
            // gets the partial result before the error propagates.
            if (scanListener != null) {
                scanListener.onScanFinished(junkItem);
            }
            throw throwable;
        }
    }




}
