/*
 * Plain holder for one file's name, path and size plus a selection flag; the fields are public and
 * also exposed through getters, and only the flag has a setter.
 */
package app.file;

/**
 * 文件项的数据结构
 */
public class FileItem {
    public String name;
    public String path;
    public long size;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean selected;

    public FileItem(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.selected = false; // 默认没有选中
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
