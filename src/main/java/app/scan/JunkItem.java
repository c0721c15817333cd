/*
 * Holds the package groups found by one scan, plus a selected flag. The constructor adopts the
 * given list itself, so groups added later also appear in the caller's list. getAllFiles flattens
 * the groups' files in order, and getTotalSize sums their totals.
 */
package app.scan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JunkItem {
    public List<PackageGroup> groups = new ArrayList<>();
    public boolean selected;

    public JunkItem(String name, List<PackageGroup> list) {
        this.groups = list;
    }

    public void setFinished(boolean finished) {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<FileEntry> getAllFiles() {
        ArrayList<FileEntry> arrayList = new ArrayList<>();
        for (PackageGroup packageGroup : this.groups) {
            if (packageGroup.getFiles().size() > 0) {
                arrayList.addAll(packageGroup.getFiles());
            }
        }
        return arrayList;
    }

    public void addGroup(PackageGroup packageGroup) {
        this.groups.add(packageGroup);
    }

    public long getTotalSize() {
        Iterator<PackageGroup> iterator = this.groups.iterator();
        long total = 0;
        while (iterator.hasNext()) {
            // Empty groups add 0, so a result made only of empty groups totals 0.
            total += iterator.next().getTotalSize();
        }
        return total;
    }


}
