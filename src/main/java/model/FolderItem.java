package model;

/**
 * A media folder: its name, the path of its first file as cover, and how many files it holds.
 */
public class FolderItem {
    private final String name;
    private final String coverPath;
    private final int count;

    public FolderItem(String name, String coverPath, int count) {
        this.name = name;
        this.coverPath = coverPath;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getCount() {
        return count;
    }
}
