/*
 * A plain record for one scanned file: its path, owning package, label and a type tag such as
 * TYPE_APK. copy duplicates every field into a new entry.
 */
package app.scan;

public class FileEntry {
    static final String TYPE_APK = "TYPE_APK";
    public String fileName;
    public String label;
    public String packageName;
    public String path;
    public String type;

    public FileEntry copy() {
        FileEntry fileEntry = new FileEntry();
        fileEntry.label = this.label;
        fileEntry.packageName = this.packageName;
        fileEntry.type = this.type;
        fileEntry.path = this.path;
        fileEntry.fileName = this.fileName;
        return fileEntry;
    }
}
