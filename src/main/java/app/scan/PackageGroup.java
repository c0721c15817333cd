/*
 * Groups the files found for one package, with a running byte total and a checked flag; addFile
 * adds each accepted file's size to totalSize.
 */
package app.scan;

import android.graphics.drawable.Drawable;

import com.dormevo.clean.desciption.app.MyYHApplication;

import java.util.ArrayList;
import java.util.List;

public class PackageGroup {
    public List<FileEntry> files = new ArrayList<>();
    public String packageName;
    public long totalSize;
    public boolean checked;

    public PackageGroup(String packageName, String label) {
        this.packageName = packageName;
        AppInfoHelper.getAppIcon(MyYHApplication.Companion.getCONTEXT(), packageName);
    }

    public PackageGroup(String packageName, String label, Drawable icon) {
        this.packageName = packageName;
    }

    public void setLabel(String label) {
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean addFile(FileEntry file, long fileSize) {
        // Accepts a file only when its package name equals this group's and its size is positive.
        // For example, sizes 100 then 0 leave one file and a total of 100.
        if (this.packageName.equals(file.packageName) && fileSize > 0) {
            this.totalSize += fileSize;
            this.files.add(file);
            return true;
        }
        return false;
    }

    public List<FileEntry> getFiles() {
        return files;
    }

    public long getTotalSize() {
        return totalSize;
    }

}
