/*
 * Immutable pair of an int thumbnail and a name, fixed by the constructor and only read back.
 */
package model;

public class MusicItem {
    private final int thumbnail;
    private final String name;

    public MusicItem(int thumbnail, String name) {
        this.thumbnail = thumbnail;
        this.name = name;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public String getName() {
        return name;
    }
}
