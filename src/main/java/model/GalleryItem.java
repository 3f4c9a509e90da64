package model;

/**
 * One image or video of a folder; duration is empty for images.
 */
public class GalleryItem {
    private final String path;
    private final String duration;

    public GalleryItem(String path, String duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }
}
